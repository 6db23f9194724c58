/*
 * Maps ISDN switch type codes to English display labels and back, using two pairs of parallel
 * arrays, one for BRI and one for PRI, filled once by the static block. Lookups by label or by
 * type search case-insensitively and fall back to the empty string, while lookups by index read
 * the arrays directly. The predicates at the end classify a type code.
 */
package com.pelsalio.ra.nms.model;

public class LEISDNSwitch { 
	
	/**
	 * Every slot from 0 to the count minus one is filled in the static block, so adding a switch
	 * means raising the count and adding both a type and a label at the same index.
	 */
	public final static int	BRI_NUM = 8;
	public final static int	PRI_NUM = 8;

	static final String[] s_BRIswitches = new String[BRI_NUM];
	// English labels
	static final String[] s_BRIswitchLabels = new String[BRI_NUM];
	static final String[] s_PRIswitches = new String[PRI_NUM];
	// English labels
	static final String[] s_PRIswitchLabels = new String[PRI_NUM];

	static {
		s_BRIswitches[0] = new String("ni-1");
		s_BRIswitchLabels[0] = new String("National ISDN-1 (NI-1)");
		s_PRIswitches[0] = new String("ni-2");
		s_PRIswitchLabels[0] = new String("National ISDN-2 (NI-2)");

		// Slots 1, 5 and 6 hold the same switch in both tables; elsewhere a slot differs, e.g.
		// att-5ess is BRI index 2 but PRI index 3.
		s_PRIswitches[1] = s_BRIswitches[1] = new String("dms-100");
		s_PRIswitchLabels[1] = s_BRIswitchLabels[1] = new String("Northern Telecom DMS-100");
	
		s_PRIswitches[2] = new String("att-4ess");
		s_PRIswitchLabels[2] = new String("Lucent 4ESS");
		s_BRIswitches[2] = new String("att-5ess");
		s_BRIswitchLabels[2] = new String("Lucent 5ESS");

		s_PRIswitches[3] = new String("att-5ess");
		s_PRIswitchLabels[3] = new String("Lucent 5ESS");
		s_BRIswitches[3] = new String("5ess-ptp");
		s_BRIswitchLabels[3] = new String("Lucent 5ESS Point to point");
	
		s_PRIswitches[4] = new String("net5");
		s_PRIswitchLabels[4] = new String("European ISDN Net5");
		s_BRIswitches[4] = new String("net3");
		s_BRIswitchLabels[4] = new String("European ISDN Net3");

		s_PRIswitches[5] = s_BRIswitches[5] = new String("ntt");
		s_PRIswitchLabels[5] = s_BRIswitchLabels[5] = new String("Japan NTT");
	
		s_PRIswitches[6] = s_BRIswitches[6] = new String("kdd");
		s_PRIswitchLabels[6] = s_BRIswitchLabels[6] = new String("Japan KDD");
		
		s_BRIswitches[7] = new String("vn4");
		s_BRIswitchLabels[7] = new String("France VN4 ");
		s_PRIswitches[7] = new String("etsi");
		s_PRIswitchLabels[7] = new String("EuroISDN");
	}

	/**
	 * Returns the type code at the first label matching switch_label ignoring case, e.g. "lucent
	 * 5ess" gives "att-5ess"; with no match, null included, the lookup ends in the catch and
	 * returns the empty string.
	 */
	public static String GetBRISwitchType(String switch_label) {

		String type;
		int num = -1;
		boolean found = false;

		try {
			for (int i = 0; i < BRI_NUM && !found; ++i) {

				String label = s_BRIswitchLabels[i];	
				if (label.equalsIgnoreCase(switch_label)) {
					num = i;
					found = true;
				}
			}

			if (num < BRI_NUM) {
				type = s_BRIswitches[num];
			}
			else {
				type = new String("");
			}
		}
		catch (Exception ex) {
			type = new String("");
		}

		return type;
	}

	/**
	 * No range check here: an index outside 0 to 7 throws ArrayIndexOutOfBoundsException to the
	 * caller, unlike the string overload.
	 */
	public static String GetBRISwitchType(int index) {

		return s_BRIswitches[index];
	}

	/**
	 * Reverse search: the first type equal to switch_type ignoring case selects the label in the
	 * same slot, so "DMS-100" yields "Northern Telecom DMS-100"; an unknown or null type gives the
	 * empty string.
	 */
	public static String GetBRISwitchLabel(String switch_type) {

		String label;
		int num = -1;
		boolean found = false;

		try {
			for (int i = 0; i < BRI_NUM && !found; ++i) {

				String type = s_BRIswitches[i];	
				if (type.equalsIgnoreCase(switch_type)) {
					num = i;
					found = true;
				}
			}

			if (num > -1 && num < BRI_NUM) {
				label = s_BRIswitchLabels[num];
			}
			else {
				label = new String("");
			}
		}
		catch (Exception ex) {
			label = new String("");
		}

		return label;
	}

	public static String GetBRISwitchLabel(int index) {

		return s_BRIswitchLabels[index];
	}

	/**
	 * Same search over the PRI tables, so "Lucent 5ESS" resolves through index 3 here rather than
	 * 2.
	 */
	public static String GetPRISwitchType(String switch_label) {

		String type;
		int num = -1;
		boolean found = false;

		try {
			for (int i = 0; i < PRI_NUM && !found; ++i) {

				String label = s_PRIswitchLabels[i];
				if (label.equalsIgnoreCase(switch_label)) {
					num = i;
					found = true;
				}
			}

			if (num < PRI_NUM) {
				type = s_PRIswitches[num];
			}
			else {
				type = new String("");
			}
		}
		catch (Exception ex) {
			type = new String("");
		}

		return type;
	}

	public static String GetPRISwitchType(int index) {

		return s_PRIswitches[index];
	}

	public static String GetPRISwitchLabel(String switch_type) {

		String label;
		int num = -1;
		boolean found = false;

		try {
			for (int i = 0; i < PRI_NUM && !found; ++i) {

				String type = s_PRIswitches[i];	
				if (type.equalsIgnoreCase(switch_type)) {
					num = i;
					found = true;
				}
			}

			if (num > -1 && num < PRI_NUM) {
				label = s_PRIswitchLabels[num];
			}
			else {
				label = new String("");
			}
		}
		catch (Exception ex) {
			label = new String("");
		}

		return label;
	}

	public static String GetPRISwitchLabel(int index) {

		return s_PRIswitchLabels[index];
	}

	/**
	 * True only for att-5ess, ni-1 and dms-100 in any letter case; a null argument throws
	 * NullPointerException because the comparison is called on it.
	 */
	public static boolean NeedSPIDs(String switch_type) {
		if (switch_type.equalsIgnoreCase("att-5ess") ||
			switch_type.equalsIgnoreCase("ni-1") ||
			switch_type.equalsIgnoreCase("dms-100"))
			return true;
		else
			return false;
	}

	public static boolean Need1Dir(String switch_type) {
		if (switch_type.equalsIgnoreCase("5ess-ptp"))
			return true;
		else
			return false;
	}

	/**
	 * Six codes count here: those of NeedSPIDs and Need1Dir plus ni-2 and att-4ess; others such as
	 * net5, ntt or etsi give false.
	 */
	public static boolean IsUSSwitch(String switch_type) {
		if (NeedSPIDs(switch_type) || Need1Dir(switch_type) ||
			switch_type.equalsIgnoreCase("ni-2") ||
			switch_type.equalsIgnoreCase("att-4ess") ||
			switch_type.equalsIgnoreCase("dms-100"))
			return true;
		else
			return false;
	}
}
