/*
 * Holds billing state for the UI and starts purchases. The constructor gets or creates the shared
 * BillingRepository singleton, calls its e(), and exposes that repository's LiveData objects.
 * launchBillingFlow turns a Product's stored JSON into SkuDetails and checks the purchase flag in
 * the repository's preferences. It then builds purchase parameters and runs the billing client's
 * launch sequence inline, which either starts ProxyBillingActivity with the returned buy intent or
 * reports a result to the client's listener. onCleared ends the client connection and cancels this
 * instance's coroutine job; both methods throw when repository.playStoreBillingClient is still
 * null.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import b.b.a.a.d0;
import b.b.a.a.q;
import b.b.a.a.r;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingViewModel extends AndroidViewModel {
    public final String tag;
    public final BillingRepository repository;
    /**
     * Filled from repository.lazyInit in the constructor, after e() has run.
     */
    public final LiveData<List<Product>> skuDetailsList;
    public final LiveData<Boolean> connectionState;
    public final LiveData<Boolean> billingFlowInProgress;
    public final LiveData<Boolean> purchaseUpdates;
    public final LiveData<Boolean> errorMessages;
    /**
     * Built in the constructor from a fresh Job plus the main dispatcher. onCleared cancels that
     * Job.
     */
    public final CoroutineScope scope;

    /**
     * A product with null originalJson does nothing. While the app is already purchased, no flow
     * is launched and TRUE is posted to the repository's purchaseEvents instead.
     */
    public final void launchBillingFlow(Activity activity, Product augmentedSkuDetails) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(augmentedSkuDetails, "augmentedSkuDetails");
        BillingRepository billingRepository = this.repository;
        Objects.requireNonNull(billingRepository);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(augmentedSkuDetails, "augmentedSkuDetails");
        String skuDetailToken = augmentedSkuDetails.originalJson;
        if (skuDetailToken != null) {
            SkuDetails skuDetails = new SkuDetails(skuDetailToken);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            if (!billingRepository.preferences.isAppPurchased()) {
                // The list always holds exactly one entry here. The empty and null checks
                // therefore pass, and the same-type and same-package checks under size > 1 are
                // skipped.
                ArrayList<SkuDetails> skuDetailsParams = new ArrayList<>();
                skuDetailsParams.add(skuDetails);
                if (skuDetailsParams.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }

                for (int index = 0; index < skuDetailsParams.size(); ++index) {
                    if (skuDetailsParams.get(index) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }

                if (skuDetailsParams.size() > 1) {
                    SkuDetails firstDetails = skuDetailsParams.get(0);
                    // The first entry is the reference. Its b() and c() values must match those of
                    // every other entry.
                    String type = firstDetails.b();

                    for (int index = 0; index < skuDetailsParams.size(); ++index) {
                        if (!type.equals(skuDetailsParams.get(index).b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }

                    String packageName = firstDetails.c();

                    for (int index = 0; index < skuDetailsParams.size(); ++index) {
                        if (!packageName.equals(skuDetailsParams.get(index).c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }

                b.b.a.a.f params = new b.b.a.a.f();
                // params.a is true only when the first SKU's c() is non-empty. The other options
                // are left unset (null strings, 0, false), and g carries the SKU list.
                params.a = !skuDetailsParams.get(0).c().isEmpty();
                params.b = null;
                params.e = null;
                params.c = null;
                params.d = null;
                params.f = 0;
                params.g = skuDetailsParams;
                params.h = false;
                Intrinsics.checkNotNullExpressionValue(params, "BillingFlowParams.newBui\u2026tails(skuDetails).build()");
                // Throws the uninitialized-property exception if the repository has no client yet.
                b.b.a.a.c client = billingRepository.playStoreBillingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
                    throw null;
                }
                // The rest of the method reads fields of the concrete client type, so the
                // interface reference is cast once here.
                b.b.a.a.d clientImpl = (b.b.a.a.d) client;
                b.b.a.a.g_2 result;
                // Billing client's launch flow; leaving this block early skips the listener call at its end
                launch: {
                    b.b.a.a.h_2 listener;
                    // When a() is false the result is r.l, and the listener receives it at the end
                    // of the launch block.
                    if (!clientImpl.a()) {
                        result = r.l;
                        listener = clientImpl.d.b_4.a_4;
                    } else {
                        // The list is copied from params.g, so later reads use this local list
                        // rather than the parameter object.
                        ArrayList<SkuDetails> skuList = new ArrayList<>();
                        skuList.addAll(params.g);
                        SkuDetails firstSku = skuList.get(0);
                        String skuType = firstSku.b();
                        // Items of type "subs" need clientImpl.i. The type comes from b() on the
                        // first entry only, which the size > 1 checks above have made equal for
                        // all entries.
                        if (skuType.equals("subs") && !clientImpl.i) {
                            b.e.b.b.h.j.a.b("BillingClient", "Current client doesn't support subscriptions.");
                            result = r.n;
                            listener = clientImpl.d.b_4.a_4;
                        } else {
                            String oldSku = params.c;
                            // oldSku is params.c, which this method sets to null, so this check
                            // cannot fail for purchases started here.
                            if (oldSku != null && !clientImpl.j) {
                                b.e.b.b.h.j.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                                result = r.o;
                                listener = clientImpl.d.b_4.a_4;
                            } else if (!(!params.h && params.b == null && params.e == null && params.f == 0 && !params.a)
                                    && !clientImpl.l) {
                                b.e.b.b.h.j.a.b("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                result = r.g;
                                listener = clientImpl.d.b_4.a_4;
                            } else if (skuList.size() <= 1 || clientImpl.o) {
                                String skuDescription = "";
                                // Joins the SKUs' string forms with ", " only between entries. For
                                // example, two entries A and B give "A, B" with no trailing
                                // separator.
                                for (int index = 0; index < skuList.size(); index++) {
                                    String prefix = String.valueOf(skuDescription);
                                    String item = String.valueOf(skuList.get(index));
                                    int prefixLength = prefix.length();
                                    int itemLength = item.length();
                                    skuDescription = new StringBuilder(prefixLength + itemLength).append(prefix).append(item).toString();
                                    if (index < skuList.size() - 1) {
                                        skuDescription = String.valueOf(skuDescription).concat(", ");
                                    }
                                }
                                // 41 is the combined length of "Constructing buy intent for " (28)
                                // and ", item type: " (13), so the builder is sized for the whole
                                // message up front.
                                int descriptionLength = String.valueOf(skuDescription).length();
                                int typeLength = skuType.length();
                                b.e.b.b.h.j.a.a("BillingClient",
                                        new StringBuilder(descriptionLength + 41 + typeLength).append("Constructing buy intent for ")
                                        .append(skuDescription).append(", item type: ").append(skuType).toString());
                                // break request goes to the shared listener call after this block,
                                // while break launch skips that call entirely.
                                request: {
                                    Callable callable;
                                    // With l set, the request carries a Bundle of extra
                                    // parameters. Without it, one of two simpler callables is
                                    // chosen by whether oldSku is set.
                                    if (clientImpl.l) {
                                        boolean extraParamsV9 = clientImpl.m;
                                        boolean pendingPurchasesEnabled = clientImpl.q;
                                        String libraryVersion = clientImpl.b_4;
                                        Bundle extraParams = new Bundle();
                                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                        // Optional fields are added only when set. A proration
                                        // mode of 0, or empty or null strings, leave their keys
                                        // out of the Bundle.
                                        int prorationMode = params.f;
                                        if (prorationMode != 0) {
                                            extraParams.putInt("prorationMode", prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(params.b)) {
                                            extraParams.putString("accountId", params.b);
                                        }
                                        if (!TextUtils.isEmpty(params.e)) {
                                            extraParams.putString("obfuscatedProfileId", params.e);
                                        }
                                        if (params.h) {
                                            extraParams.putBoolean("vr", true);
                                        }
                                        if (!TextUtils.isEmpty(params.c)) {
                                            extraParams.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{params.c})));
                                        }
                                        if (!TextUtils.isEmpty(params.d)) {
                                            extraParams.putString("oldSkuPurchaseToken", params.d);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("paymentsSessionData", null);
                                        }
                                        // The pending-purchases flag is sent only when both m and
                                        // q are true on the client.
                                        if (extraParamsV9 && pendingPurchasesEnabled) {
                                            extraParams.putBoolean("enablePendingPurchases", true);
                                        }
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        int skuCount = skuList.size();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        // The offer lists get one entry per SKU, including empty
                                        // strings and zeros, so their indexes stay aligned with
                                        // skuList. The three has- flags record whether any entry
                                        // carried a real value, and each list is attached only if
                                        // its flag is set.
                                        for (int index = 0; index < skuCount; index++) {
                                            SkuDetails details = skuList.get(index);
                                            // skuDetailsToken is added only when present, so this
                                            // list can be shorter than skuList and is sent only
                                            // when non-empty.
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String originalJson = details.a;
                                            String offerIdToken = "";
                                            // Unparseable JSON leaves offerIdToken as the empty
                                            // string instead of stopping the launch.
                                            try {
                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                            } catch (JSONException ignored) {}
                                            String offerId = details.b.optString("offer_id");
                                            int offerType = details.b.optInt("offer_type");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        // Offer ID tokens need clientImpl.o. Without it the result
                                        // is r.h, and the request is abandoned before anything is
                                        // sent.
                                        if (hasOfferIdToken) {
                                            if (!clientImpl.o) {
                                                result = r.h;
                                                break request;
                                            }
                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        // Remembers whether a package name went into the Bundle,
                                        // because that choice feeds the request version picked
                                        // below.
                                        boolean hasSkuPackageName;
                                        if (!TextUtils.isEmpty(firstSku.c())) {
                                            extraParams.putString("skuPackageName", firstSku.c());
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("accountName", null);
                                        }
                                        // Entries after the first go into additionalSkus, each as
                                        // its a() value. The first SKU is passed to the callable
                                        // directly.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            for (int index = 1; index < skuList.size(); index++) {
                                                additionalSkus.add(skuList.get(index).a());
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                        }
                                        // A PROXY_PACKAGE extra on the calling activity's intent
                                        // is forwarded together with that package's version name.
                                        // A fixed placeholder is sent when the package is not
                                        // installed.
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            extraParams.putString("proxyPackage", proxyPackage);
                                            try {
                                                extraParams.putString("proxyPackageVersion",
                                                        clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException notFound) {
                                                extraParams.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Picks the request version: 15 when p is set and a
                                        // package name was added, else 9 when m is set, else 7
                                        // when h is set, else 6. For example, p false and m true
                                        // gives 9 whatever h is.
                                        int apiVersion = clientImpl.p && hasSkuPackageName ? 15 : clientImpl.m ? 9 : params.h ? 7 : 6;
                                        callable = new d0(clientImpl, apiVersion, firstSku, skuType, params, extraParams);
                                    } else {
                                        // Both of these callables take the first SKU only; the
                                        // Bundle built above is not used on this path.
                                        callable = oldSku != null ? new b.b.a.a.e0(clientImpl, params, firstSku)
                                                : new b.b.a.a.j_2(clientImpl, firstSku, skuType);
                                    }
                                    // Submits the callable with a 5000 ms limit, then waits up to
                                    // the same 5000 ms for the response Bundle.
                                    Future future = clientImpl.d(callable, 5000L, null);
                                    try {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // The response code and debug message are both read from
                                        // the returned Bundle.
                                        int responseCode = b.e.b.b.h.j.a.d(response, "BillingClient");
                                        String debugMessage = b.e.b.b.h.j.a.e(response, "BillingClient");
                                        // A non-zero code is wrapped in a new result with its
                                        // debug message and passed to the listener here. break
                                        // launch then skips the listener call at the end, so the
                                        // listener is not called twice.
                                        if (responseCode != 0) {
                                            b.e.b.b.h.j.a.b("BillingClient",
                                                    new StringBuilder(52)
                                                    .append("Unable to buy item, Error response code: ")
                                                    .append(responseCode).toString());
                                            result = new b.b.a.a.g_2();
                                            result.a = responseCode;
                                            result.b = debugMessage;
                                            clientImpl.d.b_4.a_4.a(result, null);
                                            break launch;
                                        }
                                        // On code 0, the buy intent from the response is handed to
                                        // ProxyBillingActivity, which is started from the caller's
                                        // activity.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException timeout) {
                                        int skuDescriptionLength = String.valueOf(skuDescription).length();
                                        b.e.b.b.h.j.a.b("BillingClient",
                                                new StringBuilder(skuDescriptionLength + 68)
                                                .append("Time out while launching billing flow: ; for sku: ").append(skuDescription)
                                                .append("; try to reconnect").toString());
                                        result = r.m;
                                        break request;
                                    } catch (Exception exception) {
                                        int skuDescriptionLength = String.valueOf(skuDescription).length();
                                        b.e.b.b.h.j.a.b("BillingClient",
                                                new StringBuilder(skuDescriptionLength + 69)
                                                .append("Exception while launching billing flow: ; for sku: ")
                                                .append(skuDescription).append("; try to reconnect").toString());
                                        result = r.l;
                                        break request;
                                    }
                                    // Once the activity has started, result is r.k and break
                                    // launch skips the listener. The method reports nothing to the
                                    // listener on this path.
                                    result = r.k;
                                    break launch;
                                }
                                listener = clientImpl.d.b_4.a_4;
                            } else {
                                // Reached when several SKUs are given and clientImpl.o is false.
                                b.e.b.b.h.j.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = r.p;
                                listener = clientImpl.d.b_4.a_4;
                            }
                        }
                    }
                    // The single listener call for every failure path that ends by falling
                    // through. The non-zero response path and the success path leave earlier
                    // through break launch.
                    listener.a(result, null);
                }
                Intrinsics.checkNotNullExpressionValue(result, "playStoreBillingClient.l\u2026activity, purchaseParams)");

            } else {
                billingRepository._purchaseEvents.setValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Log.d(tag, "onCleared");
        // Throws the uninitialized-property exception if the repository never got a client.
        b.b.a.a.c playStoreBillingClient = repository.playStoreBillingClient;
        if (playStoreBillingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playStoreBillingClient");
            throw null;
        }
        b.b.a.a.d clientImpl = (b.b.a.a.d) playStoreBillingClient;
        try {
            // Every teardown step runs inside the try. Any exception is logged, and the finally
            // block still sets a_4 to 3 whether teardown succeeds or throws.
            clientImpl.d.a();
            q serviceConnection = clientImpl.h;
            if (serviceConnection != null) {
                // Under the connection's a_4 lock, c_3 is cleared and b_4 set to true before the
                // service is unbound.
                synchronized (serviceConnection.a_4) {
                    serviceConnection.c_3 = null;
                    serviceConnection.b_4 = true;
                }
            }
            // Unbinds only when both h and g are set, then drops h. g is cleared in either case.
            if (clientImpl.h != null && clientImpl.g != null) {
                b.e.b.b.h.j.a.a("BillingClient", "Unbinding from service.");
                clientImpl.f.unbindService(clientImpl.h);
                clientImpl.h = null;
            }
            clientImpl.g = null;
            ExecutorService executor = clientImpl.r_2;
            if (executor != null) {
                // shutdownNow interrupts running tasks and returns the queued ones, which are
                // discarded here. The executor reference is then cleared.
                executor.shutdownNow();
                clientImpl.r_2 = null;
            }
        } catch (Exception exception) {
            String message = String.valueOf(exception);
            // 48 is the length of the fixed prefix "There was an exception while ending
            // connection: ".
            int capacity = message.length() + 48;
            b.e.b.b.h.j.a.b("BillingClient",
                    new StringBuilder(capacity).append("There was an exception while ending connection: ").append(message)
                    .toString());
        } finally {
            clientImpl.a_4 = 3;
        }
        Log.d("BillingRepository", "endDataSourceConnections");
        // Cancelling the scope's Job stops coroutines launched in scope, so they do not keep
        // running after the ViewModel is cleared.
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }

    public BillingViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        tag = "BillingViewModel";
        // Each ViewModel gets its own Job, so cancelling it in onCleared touches only this
        // instance's scope. The shared repository is not affected.
        CompletableJob defaultBillingClientCoroutineScope = JobKt.Job(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(defaultBillingClientCoroutineScope.plus(mainDispatcher));
        BillingRepository.Companion companionLocal = BillingRepository.Companion;
        Intrinsics.checkNotNullParameter(application, "application");
        // The repository is created at most once per lock holder. The second read inside the lock
        // lets a thread that waited reuse the instance another thread has just stored.
        BillingRepository instanceLocal = BillingRepository.instance;
        if (instanceLocal == null) {
            synchronized (companionLocal) {
                instanceLocal = BillingRepository.instance;
                if (instanceLocal == null) {
                    // The application, not an activity, is handed to the repository, because the
                    // singleton outlives any single screen.
                    instanceLocal = new BillingRepository(application, null);
                    BillingRepository.instance = instanceLocal;
                }
            }
        }
        this.repository = instanceLocal;
        Log.d("BillingRepository", "startDataSourceConnections");
        this.repository.e();
        // Each field aliases a LiveData object owned by the singleton, so every ViewModel built on
        // it observes the same streams. The names differ: connectionState is purchaseStatus,
        // billingFlowInProgress is purchaseEvents, purchaseUpdates is adsRemoved, and
        // errorMessages is toastEvent.
        this.connectionState = this.repository.purchaseStatus;
        this.billingFlowInProgress = this.repository.purchaseEvents;
        this.purchaseUpdates = this.repository.adsRemoved;
        this.errorMessages = this.repository.toastEvent;
        // Read after e(), like the other repository fields above.
        this.skuDetailsList = (LiveData) this.repository.lazyInit.getValue();
    }
}
