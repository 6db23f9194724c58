import java.util.Hashtable;

import standin.PortMaster;

/**
 * Starts the stand-in PortMaster of a model once per test JVM, each model on its
 * own loopback address and port 1643 (the port the console uses), !root password "secret".
 */
public class TestDevice {

  public static final String PASSWORD = "secret";

  static Hashtable s_devices = new Hashtable();

  public static synchronized String start(String model) throws Exception {
    String host = host(model);
    startAt(host, model);
    return host;
  }

  /** A stand-in of that model on an address of its own (for tests that disconnect, remove or reboot it). */
  public static synchronized PortMaster startAt(String host, String model) throws Exception {
    if (s_devices.get(host) == null)
      s_devices.put(host, PortMaster.start("--model", model, "--bind", host,
                                           "--password", PASSWORD, "--reboot-delay", "1000"));
    return (PortMaster)s_devices.get(host);
  }

  public static PortMaster get(String model) {
    return (PortMaster)s_devices.get(host(model));
  }

  static String host(String model) {
    if (model.equals("PM-4")) return "127.0.0.2";
    if (model.equals("INA")) return "127.0.0.3";
    if (model.equals("ITS")) return "127.0.0.4";
    // Every other model, PM-3 among them, shares 127.0.0.1.
    return "127.0.0.1";
  }
}
