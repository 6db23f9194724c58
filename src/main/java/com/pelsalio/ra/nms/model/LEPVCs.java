/*
 * Table of the PVCs on a board, built from LEPVC entries, whose add and delete run CLI commands
 * through the facade.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEPVCs  extends LETable
{
	public LEPVCs(LEConnectionFacade facade, String board, String key)
    {
        super(facade, board, key);
    }

    public LEPVCs(LEConnectionFacade facade)
    {
        super(facade);
    }

    public Object clone()
	{
        LEPVCs config = new LEPVCs(m_facade, m_board, m_fetchKey);
        config.copy(this);
        return config;
    }

    /**
     * Returns null on success, otherwise a vector holding the failing command result. It sets the
     * board view, adds the PVC, switches the view to global (SMM) or "4", and runs "save all".
     * After a successful add, the table is refreshed even if the save fails.
     */
    public LEVector add(String name)
    {
        LEVector errors = null;

        //do this for caller to make sure view is set
        String cmd = "set view " + m_board;

        LEPMCommand ret = m_facade.execute(cmd);

        if(!ret.getStatus())
        {
            errors = new LEVector();
            errors.addElement(ret);
        }
        else
        {
			cmd = makeAddCommand("pvc", name);

			ret = m_facade.execute(cmd);

            if(ret.getStatus())
            {
                if(m_smm)
                {
                    cmd = "set view global";
                }
                else
                {
                    cmd = "set view 4";
                }

                m_facade.execute(cmd);

				ret = m_facade.execute("save all");

				if(!ret.getStatus())
                {
                    errors = new LEVector();
					errors.addElement(ret);
				}

				refresh();
            }
            else
            {
                errors = new LEVector();
				errors.addElement(ret);
			}
		}

		return errors;
    }

    /**
     * After a successful delete, the entry is removed locally before the save. If the save fails,
     * the table is refreshed to reload the device state, and the failure is reported.
     */
    public LEVector delete(String name)
    {
        LEVector errors = null;

        //do this for caller to make sure view is set

		String cmd = "set view " + m_board;

		LEPMCommand ret = m_facade.execute(cmd);

		if(!ret.getStatus())
        {
			errors = new LEVector();
			errors.addElement(ret);
		}
		else
        {
			cmd = makeDeleteCommand("pvc", name);

			ret = m_facade.execute(cmd);

            if(ret.getStatus())
            {
				remove(name);

                if(m_smm)
                {
                    cmd = "set view global";
                }
                else
                {
                    cmd = "set view 4";
                }

                m_facade.execute(cmd);

                ret = m_facade.execute("save all");

				if(!ret.getStatus())
                {
					refresh();
                }
			}

            // ret holds the delete result if the delete failed, and the save result otherwise.
            if(!ret.getStatus())
            {
                errors = new LEVector();
				errors.addElement(ret);
            }
		}

		return errors;
    }

    /**
     * The key becomes the new entry's PVC name.
     */
    LEConfig createConfig(String key)
    {
        return new LEPVC(m_facade, m_board, key);
    }

    /**
     * Appends the add command to the caller's batch instead of running it; the method always
     * returns true.
     */
    boolean generateAddCommand(String key, LEVector cmds)
    {
		cmds.addElement(makeAddCommand("pvc", key));
        return true;
    }

    boolean generateDeleteCommand(String key, LEVector cmds)
    {
        cmds.addElement(makeDeleteCommand("pvc", key));
        return true;
    }
}
