/*
 * Holds the Samsung billing operation mode passed to SamsungBilling, and the mode cannot change
 * once built. init rejects a null mode, and copy builds a new instance with the same mode through
 * the copy constructor.
 */
package games.my.mrgs.billing;

import common.MRGSParams;

/**
 * Container class for Samsung billing params and configuration.
 */
public final class MRGSSamsungBillingParams implements MRGSParams {
	/**
	 * Each constant carries the modeName that MRGSBillingModule compares with the "mode" config
	 * value.
	 */
	public enum OperationMode {
		TEST_FAILURE("testFailure"),
		PRODUCTION("production"),
		TEST("test");

		OperationMode(String modeName) {
			this.modeName = modeName;
		}

		public final String modeName;
	}

	public final OperationMode operationMode;
	
	public MRGSSamsungBillingParams(OperationMode mode) {
		operationMode = mode;
	}
	
	public static MRGSSamsungBillingParams init(OperationMode mode) {
		// The null check lives only in init; the public constructors accept a null mode.
		if (mode == null) {
			throw new NullPointerException("Samsung operationMode cannot be null");
		}
		return new MRGSSamsungBillingParams(mode);
	}
	
	public OperationMode getOperationMode() {
		return operationMode;
	}

	@Override
	public String toString() {
		String sb = "MRGSSamsungBillingParams{" + "operationMode=" + operationMode +
				'}';
		return sb;
	}

	@Override
	public MRGSSamsungBillingParams copy() {
		return new MRGSSamsungBillingParams(this);
	}

	public MRGSSamsungBillingParams(MRGSSamsungBillingParams sParams) {
		this.operationMode = sParams.operationMode;
	}
}
