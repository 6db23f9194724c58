package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
  * Command optimiser: drops restarts a generated command list repeats,
  * so that only the last one is executed.
 */
public class LEComOpt {

    /**
      * Removes all but the last "reboot" command from index start on.
     */
    public static void RemoveReboots(LEVector cmds, int start) {
        int last = -1;
        int end = cmds.size();

        for (int i = start; i < end; i++) {
            if (LEConfig.REBOOT.equals(cmds.elementAt(i))) {
                if (last >= 0) {
                    cmds.removeElementAt(last);
                    i--;
                    end--;
                }
                last = i;
            }
        }
    }

    /**
      * Removes all but the last power cycle of a board from index start on.
      * A power cycle is the sequence LEConfig.makePowerCycleCommands makes:
      * "set view ...", "set slot<board> off", "set slot<board> on".
     */
    public static void RemovePowerCycles(LEVector cmds, int start, String board) {
        String off = LEConfig.SET + "slot" + board + LEConfig.SPACE + LEConfig.OFF;
        String on = LEConfig.SET + "slot" + board + LEConfig.SPACE + LEConfig.ON;
        int last = -1;
        int end = cmds.size();

        for (int i = start; i + 2 < end; i++) {
            if (LEPMCommand.IsSetView((String)cmds.elementAt(i)) &&
                off.equals(cmds.elementAt(i + 1)) &&
                on.equals(cmds.elementAt(i + 2)))
            {
                if (last >= 0) {
                    cmds.removeElementAt(last);
                    cmds.removeElementAt(last);
                    cmds.removeElementAt(last);
                    i -= 3;
                    end -= 3;
                }
                last = i;
            }
        }
    }
}
