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
    if (s_devices.get(model) == null)
      s_devices.put(model, PortMaster.start("--model", model, "--bind", host,
                                            "--password", PASSWORD, "--reboot-delay", "1000"));
    return host;
  }

  public static PortMaster get(String model) {
    return (PortMaster)s_devices.get(model);
  }

  static String host(String model) {
    if (model.equals("PM-4")) return "127.0.0.2";
    if (model.equals("INA")) return "127.0.0.3";
    if (model.equals("ITS")) return "127.0.0.4";
    return "127.0.0.1";
  }
}
