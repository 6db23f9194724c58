/*
 * Builds the checkboxes for choosing which sections of the "rtx" data spec to save. Each top-level
 * component becomes one checkbox, except the component tagged "2555904": its entry columns of type
 * Config or Table are listed instead. names and tags are filled in step, so index i of each
 * describes the same section, and each checkbox is mapped to its tag in m_tags. A missing spec or
 * component list, or an IOException, yields null.
 */
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Checkbox;
import java.io.IOException;
import java.util.Hashtable;

public class LERTXSaveView extends LESaveView
{

Checkbox [] getSections()
	{
	Checkbox checkBoxes[] = null;

	LEVector names = new LEVector();
	LEVector tags = new LEVector();
	try
		{
		// get rtx spec
		LEDataSpec s = LEDataSpecFactory.GetSpec("rtx");
		if (s != null)
			{
			// get list of all the components
			LEVector allSpecs = s.getAllSpecs();
			if (allSpecs != null)
				{
				int clen = allSpecs.size();

                                m_tags = new Hashtable();

				// go through all the components
				for (int i = 0; i < clen; i++)
				{
				LEDataSpec spec = (LEDataSpec)allSpecs.elementAt(i);

					// check if its a table
					if (spec.getTag().equals("2555904"))
					{
					// enumerated entry tables
					LEDataSpec tableSpec = s.getSpecFor("2555904");
					if (tableSpec != null)
						{
						LEDataSpec entrySpec = tableSpec.getSpecFor("entry");

						if (entrySpec != null)
							{
							LEVector entrySpecs = entrySpec.getAllSpecs();
							if (entrySpecs != null)
								{
								int elen = entrySpecs.size();

								// go through all the components
								for (int j = 0; j < elen; j++)
								{
								LEDataSpec column = (LEDataSpec)entrySpecs.elementAt(j);

								// only columns with type Config or Table
								String type = column.getType();
								if (type.equals("Config") || type.equals("Table"))
								{
									String temp;
									temp = column.getDescription();
									// A missing description falls back to the tag itself as the
									// label.
									if (temp == null)
										temp = column.getTag();
									// addElementUnique skips a tag already present, so the label
									// is added only when the size grows. This keeps names and tags
									// aligned; for example, a column tag seen twice yields one
									// checkbox.
									int before = tags.size();
									tags.addElementUnique(column.getTag());
									if (tags.size() > before)
										names.addElement(temp);
									}
								}
								}
							}
						}
					}
					else
					{
						String temp;
						temp = spec.getDescription();
						if (temp == null)
							temp = spec.getTag();
						int before = tags.size();
						tags.addElementUnique(spec.getTag());
						if (tags.size() > before)
							names.addElement(temp);
					}
				}

				String label;
				String tag;

                                clen = names.size();
				checkBoxes = new Checkbox[clen];

				for(int i=0; i < clen; i++)
				{
				label = (String)names.elementAt(i);
				tag = (String)tags.elementAt(i);

				checkBoxes[i] = new Checkbox(label);
				m_tags.put(checkBoxes[i], tag);
				}
				return checkBoxes;
				}
			}
		}
	catch(IOException e)
		{
		LEDebug.getLog().logln(20, e);
		}

	return checkBoxes;
	}

/**
 * No password section is ever reported as selected in this view.
 */
boolean arePasswordsSelected()
	{
	return false;
	}
}
