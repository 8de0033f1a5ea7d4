/*
 * Sets up billing when the SDK initializes and passes server answers on to the shared billing
 * object. initialize registers for BankCheckReceipt responses and puts a MyGamesBilling into the
 * MRGSMyGamesBilling delegator. It then either applies a billing substitution or picks a platform
 * billing for the DelegatingBilling returned by MRGSBilling.getInstance. onStart and onStop
 * forward lifecycle calls to that same object. uploadFinished and uploadFailed turn transfer
 * results into onSuccess or onFailure calls on it.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import games.my.mrgs.utils.MRGSUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.util.HashMap;

import tracking.BillingUsage;
import network.ClientInfo;
import network.ClientInfoProvider;
import services.ServiceLocator;

import org.json.JSONObject;

import billingutils.BillingLogger;

final class MRGSBillingModule
	extends MRGSLifecycleModule
	implements MRGSTransferManager.TransferManagerListener, ClientInfoProvider {

	public MRGSBillingModule() {}

	@Override
	public boolean initialize(MRGSInitContext context, MRGServiceParams params, HashMap moduleParams, HashMap featureParams) {
		ServiceLocator.get(BillingLogger.class);

		((BillingUsage) ServiceLocator.get(BillingUsage.class)).enabled = true;

		// This registration makes BankCheckReceipt responses arrive at uploadFinished and
		// uploadFailed below.
		context.registerListener("BankCheckReceipt", this);

		((BillingDelegator)MRGSMyGamesBilling.getInstance()).delegate = new MyGamesBilling();

		DelegatingBilling mainBilling = ((DelegatingBilling)MRGSBilling.getInstance());

		String billing = params.getBillingSubstitution();
		// Any non-empty substitution returns early. Only "my-games" changes the delegate; any
		// other value leaves the delegate untouched and skips the platform setup below.
		if (MRGSUtils.isNotEmpty(billing)) {
			if (params.getBillingSubstitution().equals("my-games")) {
				MRGSLog.d("MRGSBilling: Use MRGSMyGames billing as default.");
				mainBilling.delegate = MRGSMyGamesBilling.getInstance();
			}
			return true;
		}

		// Init default platform billing if not already initialized
		boolean isBillingInitialized = mainBilling.delegate != null && !(mainBilling.delegate instanceof UninitializedBilling);
		if(!isBillingInitialized) {
			MRGSLog.d("MRGSBilling: use default billing behaviour.");

			// Select samsung configuration
			MRGSSamsungBillingParams samsungConfig = null;
			// An MRGSSamsungBillingParams in moduleParams wins. The SamsungBilling feature JSON is
			// used only when it has "enable" set to true.
			if(moduleParams.containsKey(MRGSSamsungBillingParams.class)) {
				samsungConfig = (MRGSSamsungBillingParams)moduleParams.get(MRGSSamsungBillingParams.class);
			} else {
				JSONObject samsungBillingConfig = (JSONObject) featureParams.get("SamsungBilling");
				if(samsungBillingConfig != null && samsungBillingConfig.optBoolean("enable", false)) {
					String modeString = samsungBillingConfig.optString("mode");
					// The mode defaults to PRODUCTION, and "mode" must equal a modeName exactly.
					// For example, "test" picks TEST, while "Test" or an empty value stays
					// PRODUCTION.
					MRGSSamsungBillingParams.OperationMode mode = MRGSSamsungBillingParams.OperationMode.PRODUCTION;
					if(MRGSUtils.isNotEmpty(modeString)) {
						for (MRGSSamsungBillingParams.OperationMode candidate : MRGSSamsungBillingParams.OperationMode.values()) {
							if (candidate.modeName.equals(modeString)) {
								mode = candidate;
								break;
							}
						}
					}
					samsungConfig = MRGSSamsungBillingParams.init(mode);
				}
			}

			// Init billing
			MRGSPlatform platform = params.getPlatform();
			// Any platform not listed gets UninitializedBilling. SamsungBilling may receive a null
			// config when neither source supplied one.
			mainBilling.delegate =
					platform == MRGSPlatform.ANDROID ? new GoogleBilling() :
					platform == MRGSPlatform.AMAZON ? new AmazonBilling(MRGService.getAppContext()) :
					platform == MRGSPlatform.FACEBOOK_CLOUD ? new FacebookCloudBilling(MRGService.getAppContext()):
					platform == MRGSPlatform.HUAWEI ? new HuaweiBilling() :
					platform == MRGSPlatform.SAMSUNG ? new SamsungBilling(samsungConfig) :
					new UninitializedBilling();
			// invoke runs only after a new delegate is assigned, and never on the early-return
			// path.
			mainBilling.invoke();
		} else {
			MRGSLog.d("MRGSBilling: already have an initialized billing: " + mainBilling.getBillingName());
		}

		return true;
	}

	@Override
	public String getVersion() {
		// The char ':' joins as text, so this returns "6.7.0:11377".
		return "6.7.0" + ':' + String.valueOf(11377);
	}

	@Override
	public String getName() {
		return MRGSModules.BILLING.moduleName;
	}

	@Override
	public void onStart(Activity activity) {
		((DelegatingBilling)MRGSBilling.getInstance()).onStart();
	}

	@Override
	public void onStop() {
		((DelegatingBilling)MRGSBilling.getInstance()).onStop();
	}
	
	//================================================================================
	// MRGSTransferManagerListener
	//================================================================================

	@Override
	public void uploadFinished(MRGSMap request, String response) {
		MRGSLog.d("MRGSBillingModule uploadFinished");

		MRGSMap data = MRGSJson.mapWithString(response);
		// A response that does not parse, or that lacks an action, produces no callback.
		if (data == null || data.valueForKey("action") == null) {
			return;
		}
		
		// A request marked PAYMENT_STAT_ONLY under SENDING_PARAMS gets no success or failure
		// callback.
		boolean isStatOnly = Boolean.TRUE.equals(request.getFromPath("SENDING_PARAMS", "PAYMENT_STAT_ONLY"));
		if (isStatOnly) {
			return;
		}

		MRGSBilling billing = MRGSBilling.getInstance();
		Object errorText = data.valueForKey("errorText");
		Object sq = data.valueForKey("sq");

		// A server errorText becomes failure code 5 with a "[SrvAns]" prefix. A missing sq becomes
		// an empty string in both branches.
		if (errorText != null) {
			String error = "[SrvAns]" + errorText.toString();
			((DelegatingBilling)billing).onFailure(5, error, sq == null ? "" : sq.toString(), request);
		} else {
			String payload = data.valueForKey("response").toString();

			((DelegatingBilling)billing).onSuccess(request, payload, sq == null ? "" : sq.toString());
		}
	}

	@Override
	public void uploadFailed(MRGSMap request, String error, MRGSMap response) {
		MRGSLog.error("MRGSBillingModule uploadFailed error = " + error);
		// The action is read from params, then GET, then action. If any level is missing, the
		// failure is only logged above.
		if (request != null) {
			MRGSMap params = (MRGSMap) request.valueForKey("params");
			if (params != null) {
				MRGSMap getParams = (MRGSMap) params.valueForKey("GET");
				if (getParams != null) {
					String action = (String) getParams.valueForKey("action");
					BillingLogger.log("uploadFailed", action + " - " + error);
					String errorText;
					// For example, action "BankCheckReceipt" with error "timeout" gives
					// "[NetProblem] BankCheckReceipt - timeout". A null error ends in "unknown".
					if (error != null) {
						errorText = "[NetProblem] " + action + " - " + error;
					} else {
						errorText = "[NetProblem] " + action + " - unknown";
					}
					((DelegatingBilling)MRGSBilling.getInstance()).onFailure(6, errorText, null, response);
				}
			}
		}
	}

	@Override
	public void requestCanceled(MRGSMap canceledRequest) {
		// do nothing for now
	}
	
	@Override
	public void fillClientInfo(ClientInfo request) {
		// Every client info filled here carries is_using_mrgs_bank set to 1.
		request.values.put("is_using_mrgs_bank", 1);
	}
}
