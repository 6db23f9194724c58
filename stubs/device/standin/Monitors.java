// Stand-in for a PortMaster device, written for testing PMVision. It is NOT the real ComOS:
// it only speaks what PMVision's code speaks.
package standin;

import java.io.IOException;
import java.util.*;

/**
 * The asynchronous facilities of one connection: NC_MONITOR (23) and NC_DELTA (25)
 * requests get "s &lt;ref&gt;", the first message (26 / 28) at once and then one every interval (divided by the
 * stand-in's speed, at least 500 ms) until killed with "&lt;ref&gt; 0" or the connection closes. NC_ALARMS (29):
 * "655360 1" sends every current alarm (30) at once, "&lt;ref&gt; 0" ends it, "&lt;id&gt; 2" clears an alarm.
 */
class Monitors implements Runnable {
  /** One live request. */
  static class Sub {
    int op, entity;
    String board;
    long ref, interval, due;
  }

  final PortMaster pm;
  final PortMaster.Conn conn;
  final Map<Long, Sub> subs = new LinkedHashMap<>();
  long nextRef = 1000;
  Thread ticker;
  volatile boolean closed;

  Monitors(PortMaster pm, PortMaster.Conn conn) {
    this.pm = pm;
    this.conn = conn;
  }

  void request(int op, String text) throws IOException {
    String[] w = text.trim().split("\\s+");
    if (w.length == 2 && w[1].equals("0")) {            // kill: "<ref> 0"
      synchronized (this) {
        subs.remove(Long.parseLong(w[0]));
      }
      conn.reply(true);
      return;
    }
    if (op == 29) {
      if (w.length == 2 && w[1].equals("2")) {            // clear: "<alarm id> 2"
        conn.reply(pm.device.sim.clearAlarm(w[0]));
        return;
      }
      long ref = ref();
      conn.send(9, "s " + ref + "\0");
      send(30, ref, pm.device.sim.alarmRecords());
      return;
    }
    Sub s = new Sub();
    s.op = op == 23 ? 26 : 28;
    try {
      if (w[0].equals("277")) {                           // 277 <entity> 275 <slot> [553 ..] [560 .. 561 ..] 278 <interval>
        s.entity = Integer.parseInt(w[1]);
        for (int i = 2; i + 1 < w.length; i += 2) {
          if (w[i].equals("275")) s.board = w[i + 1];
          if (w[i].equals("278")) s.interval = Long.parseLong(w[i + 1]);
        }
      } else {                                            // <entity> <interval>
        s.entity = Integer.parseInt(w[0]);
        s.interval = Long.parseLong(w[1]);
      }
    } catch (RuntimeException e) {
      s.entity = -1;
    }
    if (!Sim.ENTITIES.contains(s.entity) || s.interval <= 0) {
      conn.reply(false);
      return;
    }
    s.ref = ref();
    conn.send(9, "s " + s.ref + "\0");
    emit(s);
    synchronized (this) {
      subs.put(s.ref, s);
      if (ticker == null) {
        ticker = new Thread(this, conn.getName() + "-monitors");
        ticker.setDaemon(true);
        ticker.start();
      }
    }
  }

  synchronized long ref() { return nextRef++; }

  void emit(Sub s) throws IOException {
    s.due = System.currentTimeMillis() + Math.max(500, s.interval / Math.max(1, pm.speed));
    send(s.op, s.ref, pm.device.sim.records(s.entity, s.board));
  }

  /** Sends the entities in packets of at most about 1800 bytes, each starting with the ref. */
  void send(int op, long ref, List<String> recs) throws IOException {
    StringBuilder p = new StringBuilder();
    for (String r : recs) {
      if (p.length() > 0 && p.length() + r.length() > 1800) {
        conn.send(op, p + "\0");
        p.setLength(0);
      }
      p.append(p.length() == 0 ? ref + " " : " ").append(r);
    }
    if (p.length() > 0) conn.send(op, p + "\0");
  }

  public void run() {
    try {
      while (!closed) {
        Thread.sleep(100);
        List<Sub> due = new ArrayList<>();
        synchronized (this) {
          for (Sub s : subs.values()) if (System.currentTimeMillis() >= s.due) due.add(s);
        }
        for (Sub s : due) emit(s);
      }
    } catch (Exception e) {
      pm.trace(conn.getName() + " monitors stopped: " + e);
    }
  }

  void close() {
    closed = true;
  }
}
