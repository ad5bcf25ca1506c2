/*
 * Manages in-app billing for a single SKU: it connects a billing client, queries owned purchases
 * and SKU details, checks each purchase signature against an embedded RSA key, acknowledges the
 * valid ones and publishes the outcome through LiveData and app preferences. e() must run first
 * because it creates the client that every other method dereferences; d() binds the service and
 * passes failed setup results to b(), which queries details and purchases. Purchase lists from g()
 * and a() go to f(), which verifies and acknowledges them on an IO coroutine and gives a
 * PurchaseAcknowledgeListener to each acknowledgement.
 */
package app.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import b.b.a.a.a0;
import b.b.a.a.k_2;
import b.b.a.a.m_2;
import b.b.a.a.q;
import b.b.a.a.t;
import b.b.a.a.u;
import b.b.a.a.v;
import b.b.a.a.w;
import b.b.a.a.z;

import com.android.billingclient.api.Purchase;
import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;

import app.ads.AppPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Passed as the listener to the client constructor in e() and to the connection object q in d(),
 * through the two implemented interfaces.
 */
public final class BillingRepository implements b.b.a.a.h_2,
                                                    b.b.a.a.e {

    public static volatile BillingRepository instance;

    public static final Companion Companion = new Companion(null);

    public final Application application;

    /**
     * Created by e() and null until then; d(), g(), b() and the coroutine cast and dereference it
     * without a check, so e() must be the first call. Calling e() again replaces the client.
     */
    public b.b.a.a.c playStoreBillingClient;

    public AppPreferences preferences;

    public AppPurchaseDatabase database;

    /**
     * Kotlin lazy holder: the AugmentedSkuDetailsLiveDataProvider factory runs only on the first
     * getValue() call, in the default synchronized mode.
     */
    public final Lazy lazyInit;

    /**
     * Each public LiveData field is the read-only view of the MutableLiveData backing field next
     * to it; both point to the same object, so observers see values set through the backing field.
     */
    public LiveData<Boolean> purchaseStatus;
    public final MutableLiveData<Boolean> _purchaseStatus;

    public LiveData<Boolean> purchaseEvents;
    public final MutableLiveData<Boolean> _purchaseEvents;

    public LiveData<Boolean> adsRemoved;
    public final MutableLiveData<Boolean> _adsRemoved;

    public LiveData<Boolean> toastEvent;
    public final MutableLiveData<Boolean> _toastEvent;

    /**
     * Base64 text of an X.509-encoded RSA public key, decoded again on every verifyPurchase call;
     * a purchase counts only if its signature verifies against it.
     */
    private static final String base64PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg0g+tkpy7e7kFfwQCG+3uVEWm/hrvEucTg3n4gxCKlik28dMOoFMWwg0+31Dw6EbgXIPO1Wo2gMxAscOSSjqvhh7a+knYVygRcJ6fZ1lF+FolYr+szkWo3iXrbICSL/6tKrmd1zmfM49pnZg0bPIyxVW3G5V74sXUlEMRNnjuAtCyx6oZFU2YK1VhVjrPl/DmabzyuuzhzmJhqUsS6nvvhX7xEN5/ixaK1v4mK01fhLGLsaEP6hiC69Y98rowINmPj1ckapDSmYAWIAIw0xyNlpyfjQi4JVkgeYzSz2u8AijZErv/5sq0dZPQJ9oqmHYEL5JjVsAY7h0u9/ltpmV1wIDAQAB";

    /**
     * The marker parameter is unused; preferences are fetched once here and reached by
     * PurchaseAcknowledgeListener through this object.
     */
    public BillingRepository(Application application, DefaultConstructorMarker marker) {
        this.application = application;
        preferences = AppPreferences.getInstance(application);
        lazyInit = LazyKt.lazy(new AugmentedSkuDetailsLiveDataProvider(this));

        _purchaseStatus = new MutableLiveData<>();
        purchaseStatus = _purchaseStatus;
        _purchaseEvents = new MutableLiveData<>();
        purchaseEvents = _purchaseEvents;

        _adsRemoved = new MutableLiveData<>();
        adsRemoved = _adsRemoved;
        _toastEvent = new MutableLiveData<>();
        toastEvent = _toastEvent;
    }

    /**
     * Connect to Play Billing Service!
     *
     * @return false when the client is already ready, otherwise true!
     */
    public final boolean d() {
        Log.d("BillingRepository", "connectToPlayBillingService");
        // Returns false without doing anything when the client already reports ready; every other
        // path returns true, whether binding started or a failure result went to b().
        if (!(playStoreBillingClient.a())) {
            b.b.a.a.d client = (b.b.a.a.d) playStoreBillingClient;
            b.b.a.a.g_2 setupResult;
            if (client.a()) {
                b.e.b.b.h.j.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = b.b.a.a.r.k;
            } else {
                // Going by the log messages, state 1 means a connection is in progress and 3 means
                // the client was closed; any other value starts a new connection.
                int clientState = client.a_4;
                if (clientState == 1) {
                    b.e.b.b.h.j.a.b("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    setupResult = b.b.a.a.r.d;
                } else if (clientState == 3) {
                    b.e.b.b.h.j.a.b("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    setupResult = b.b.a.a.r.l;
                } else {
                    // The state is set to 1 before binding, so a second d() call made before setup
                    // finishes lands in the state-1 branch instead of binding again.
                    client.a_4 = 1;
                    v broadcastManager = client.d;
                    u broadcastReceiver = broadcastManager.b_4;
                    Context context = broadcastManager.a_4;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The receiver's flag keeps the broadcast receiver from being registered twice
                    // when d() runs again after a disconnect.
                    if (!broadcastReceiver.b_4) {
                        context.registerReceiver(broadcastReceiver.c.b_4, filter);
                        broadcastReceiver.b_4 = true;
                    }
                    b.e.b.b.h.j.a.a("BillingClient", "Starting in-app billing setup.");
                    // The connection object is given this repository; on the successful bind path
                    // b() is not called here, so the setup result is left to that object.
                    client.h = new q(client, this);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first resolved service is tried; a null or empty list falls
                    // straight through to the unavailable result.
                    List<ResolveInfo> services = client.f.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            String failureMessage;
                            // Binding needs the resolved service to belong to the expected store
                            // package and to name a class; otherwise the failure is logged and the
                            // unavailable result follows.
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent explicitIntent = new Intent(intent);
                                explicitIntent.setComponent(component);
                                explicitIntent.putExtra("playBillingLibraryVersion", client.b_4);
                                // Flag 1 is Context.BIND_AUTO_CREATE; a false return means the
                                // system refused the bind.
                                if (client.f.bindService(explicitIntent, client.h, 1)) {
                                    b.e.b.b.h.j.a.a("BillingClient", "Service was bonded successfully.");
                                    return true;
                                }
                                failureMessage = "Connection to Billing service is blocked.";
                            } else {
                                failureMessage = "The device doesn't have valid Play Store.";
                            }
                            b.e.b.b.h.j.a.b("BillingClient", failureMessage);
                        }
                    }
                    // Binding did not happen, so the client goes back to its disconnected state
                    client.a_4 = 0;
                    b.e.b.b.h.j.a.a("BillingClient", "Billing service unavailable on device.");
                    // Failures are reported synchronously through b(); if this result carries code
                    // -1, b() calls e(), which builds a new client and calls d() again.
                    setupResult = b.b.a.a.r.c;
                }
            }
            b(setupResult);
            return true;
        }
        return false;
    }

    /**
     * Start connecting PlayBillingClient
     */
    public final void e() {
        // Throws before any client exists if the application has no context, leaving
        // playStoreBillingClient as it was.
        Context applicationContext = application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        b.b.a.a.c constructedPlayStoreBillingClient =
                new b.b.a.a.d(null, applicationContext, this);
        playStoreBillingClient = constructedPlayStoreBillingClient;
        d();
    }

    /**
     * Retrieve all the purchases (INAPP) from the user's Play Store.
     */
    public final void g() {
        Log.d("BillingRepository", "queryPurchasesAsync called");
        b.b.a.a.d client = (b.b.a.a.d) playStoreBillingClient;
        Purchase.a purchasesResult;
        if (!client.a()) {
            purchasesResult = new Purchase.a(b.b.a.a.r.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            b.e.b.b.h.j.a.b("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.a(b.b.a.a.r.f, null);
        } else {
            // Blocks the calling thread for up to 5000 ms while the k_2 task runs; a timeout or
            // cancellation becomes r.m and any other error r.j, so purchasesResult is always set.
            Future<?> future = client.d(new k_2(client, "inapp"), 5000L, null);
            try {
                purchasesResult = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException timeout) {
                purchasesResult = new Purchase.a(b.b.a.a.r.m, null);
            } catch (Exception exception) {
                purchasesResult = new Purchase.a(b.b.a.a.r.j, null);
            }
        }
        List<Purchase> resultList = purchasesResult.a;
        Log.d("BillingRepository", "queryPurchasesAsync INAPP results: "
                + (resultList != null ? Integer.valueOf(resultList.size()) : null));

        List<Purchase> purchasesList = purchasesResult.a;
        if (purchasesList != null) {
            // An empty list means nothing is owned: purchaseStatus gets true and the purchased
            // flag is cleared. setValue must run on the main thread, so g() must be called from
            // it. A null list skips every update.
            if (purchasesList.size() == 0) {
                _purchaseStatus.setValue(true);
                preferences.setAppPurchased(false);
            }

            // shouldNotify is false here, so acknowledgements from this query never post the toast
            // event; an empty list still launches a coroutine that does nothing.
            f(purchasesList, false);
        }
    }

    /**
     * Called when the billing setup finishes.
     *
     * @param billingResult result of the billing setup
     */
    @Override
    public void b(b.b.a.a.g_2 billingResult) {
        // Only codes 0 and -1 act; any other setup code is just logged with its message.
        switch (billingResult.a) {
            case 0: // OK
                Log.d("BillingRepository", "onBillingSetupFinished successfully");
                List<String> skuList = Skus.skus;
                ArrayList<String> list = new ArrayList<>(skuList);
                Log.d("BillingRepository", "querySkuDetailsAsync for inapp");

                SkuDetailsResponseHandler handler = new SkuDetailsResponseHandler(this);
                b.b.a.a.d client = (b.b.a.a.d) playStoreBillingClient;
                if (!client.a()) {
                    handler.a(b.b.a.a.r.l, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    b.e.b.b.h.j.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    handler.a(b.b.a.a.r.f, null);
                } else {
                    ArrayList<t> skuParams = new ArrayList<>();
                    // An empty SKU string throws IllegalArgumentException out of b(), and then g()
                    // is not reached.
                    for (String sku : list) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new t(sku));
                    }
                    // The details query runs with a 30000 ms limit and w(handler) passed
                    // alongside; a null return from client.d makes the handler receive client.b()
                    // at once, so it gets a result on this path too.
                    if (client.d(new m_2(client, "inapp", skuParams, handler), 30000L, new w(handler)) == null) {
                        handler.a(client.b(), null);
                    }
                }
                // Purchases are queried right after the details request is issued, without waiting
                // for its result, and g() blocks this thread for up to 5 s.
                g();
                break;
            case -1: // SERVICE_DISCONNECTED
                Log.d("BillingRepository", "startDataSourceConnections");
                // A disconnected setup result rebuilds the client from scratch through e() instead
                // of only rebinding.
                e();
                break;
            default:
                Log.d("BillingRepository", billingResult.b);
                Log.d("BillingRepository", "" + (billingResult.a));
                break;
        }
    }

    /**
     * When InApp Purchase is Done!
     *
     * @param billingResult result when InApp Purchase is done!
     * @param purchases result when InApp Purchase is done!
     */
    @Override
    public void a(b.b.a.a.g_2 billingResult, List<Purchase> purchases) {

        switch (billingResult.a) {
            case -1: // SERVICE_DISCONNECTED
                d();
                break;
            case 0: // OK
                // A null list with code 0 changes nothing; non-null purchases are processed with
                // shouldNotify true, so a first successful acknowledgement can post the toast
                // event.
                if (purchases != null) {
                    f(purchases, true);
                }
                break;
            // An already-owned item triggers a full requery through g(), so the owned purchase is
            // verified and acknowledged with shouldNotify false.
            case 7: // ITEM_ALREADY_OWNED
                Log.d("BillingRepository", billingResult.b);
                g();
                break;
            // Every other code sets purchaseStatus true and clears the purchased flag, even when
            // an earlier purchase had set it.
            default :
                _purchaseStatus.setValue(true);
                preferences.setAppPurchased(false);
        }
    }

    @Override
    public void c() {
        // d() only rebinds when the client is not ready.
        Log.d("BillingRepository", "onBillingServiceDisconnected");
        d();
    }

    /**
     * Verifies the purchases and acknowledges the valid ones.
     *
     * @param purchases is the list of all the new purchases
     */
    public final Job f(List<Purchase> purchases, final boolean shouldNotify) {
        // Each call makes a new Job and scope on the IO dispatcher; the scope is not kept, so the
        // returned Job is the only handle for cancelling or joining the work.
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        //Do your application work in the background (in another thread).
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(dispatcher)),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessPurchasesCoroutine(purchases, shouldNotify, null));
    }

    /**
     * Coroutine body for f(); as an inner class it reaches the repository's client and
     * verifyPurchase through BillingRepository.this.
     */
    class ProcessPurchasesCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        List<Purchase> purchases;
        boolean shouldNotify;

        ProcessPurchasesCoroutine(List<Purchase> purchases, boolean shouldNotify, Continuation completion) {
            super(2, completion);
            this.purchases = purchases;
            this.shouldNotify = shouldNotify;

        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ProcessPurchasesCoroutine(purchases, shouldNotify, completion);
        }

        @Override
        public final Object invoke(CoroutineScope object, Continuation<? super Unit> obj) {
            // invoke builds a fresh instance bound to the given continuation and runs its body at
            // once, returning Unit instead of a suspension marker; the body never suspends.
            ProcessPurchasesCoroutine coroutine = new ProcessPurchasesCoroutine(purchases, shouldNotify, (Continuation) obj);
            coroutine.invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invokeSuspend(Object object) {
            try {
                // Rethrows if the coroutine was resumed with a failure result.
                ResultKt.throwOnFailure(object);
                Log.d("BillingRepository", "processPurchases called");
                ArrayList<Purchase> validPurchases = new ArrayList<>();
                Log.d("BillingRepository", "processPurchases newBatch content " + this.purchases);
                for (Purchase purchase : this.purchases) {
                    JSONObject purchaseJson = purchase.c;
                    // 1 = purchased, 2 = pending
                    int purchaseState = 1;
                    // purchaseState 4 maps to pending (2) and any other value, including a missing
                    // field read as 1, to purchased (1); for example 0 or 1 go to the purchased
                    // branch and 4 goes on to the pending log.
                    if ((purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        String skuString = purchase.c.optString("productId");
                        // Only remove_ads purchases whose signed data and signature verify are
                        // kept; purchased items of any other SKU are dropped without a log.
                        if (skuString.equals(Skus.REMOVE_ADS)) {
                            if (BillingRepository.this.verifyPurchase(purchase.a, purchase.b)) {
                                validPurchases.add(purchase);
                            }
                        }
                        continue;
                    }
                    // Reached only for state 4, so purchaseState becomes 2 and the pending
                    // purchase is logged but neither verified nor acknowledged.
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        purchaseState = 2;
                    }
                    if (purchaseState == 2) {
                        Log.d("BillingRepository",
                                "Received a pending purchase of SKU: " + purchase.c.optString("productId"));
                    }
                }
                Iterator<Purchase> iterator = validPurchases.iterator();
                while (iterator.hasNext()){
                    Purchase purchase = iterator.next();
                    JSONObject purchaseJson = purchase.c;
                    // The token comes from the token field, falling back to purchaseToken; when
                    // both are missing optString yields an empty string, which the isEmpty check
                    // below turns into r.i.
                    String token = purchaseJson
                            .optString("token", purchaseJson.optString("purchaseToken"));
                    if (token == null)
                        throw new IllegalArgumentException("Purchase token must be set");
                    b.b.a.a.a acknowledgeParams = new b.b.a.a.a();
                    acknowledgeParams.a = token;
                    PurchaseAcknowledgeListener listener =
                            new PurchaseAcknowledgeListener(BillingRepository.this, shouldNotify);
                    b.b.a.a.d client = (b.b.a.a.d) BillingRepository.this.playStoreBillingClient;
                    b.b.a.a.g_2 acknowledgeResult;
                    // Each failed precondition is handed synchronously to the listener at the end
                    // of the loop: a not-ready client gives r.l, an empty token r.i and a client
                    // whose m flag is false r.b.
                    if (!client.a()) {
                        acknowledgeResult = b.b.a.a.r.l;
                    } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                        b.e.b.b.h.j.a.b("BillingClient", "Please provide a valid purchase token.");
                        acknowledgeResult = b.b.a.a.r.i;
                    } else if (!client.m) {
                        acknowledgeResult = b.b.a.a.r.b;
                    } else {
                        // When client.d returns non-null, the z task was scheduled with the
                        // listener, so the loop skips the direct listener call; a null return
                        // reports client.b() instead.
                        if (client.d(new z(client, acknowledgeParams, listener), 30000L, new a0(listener)) != null) {
                            continue;
                        }
                        acknowledgeResult = client.b();
                    }
                    listener.a(acknowledgeResult);
                }
                return Unit.INSTANCE;
            } catch (Throwable throwable) {
                // Any failure, including an IOException from verifyPurchase over a bad key,
                // escapes unchecked and ends the whole batch, so later purchases in the list are
                // not acknowledged.
                throw BillingRepository.<RuntimeException>sneakyThrow(throwable);
            }
        }
    }

    /**
     * Checks the purchase signature against the app's public key.
     */
    private boolean verifyPurchase(String signedData, String signature) throws IOException {
        // Missing signed data, key or signature fails verification without an exception.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey publicKey;
        try {
            // A bad key is treated as a setup error: an unknown algorithm becomes a
            // RuntimeException and an invalid spec an IOException, both thrown rather than
            // returning false.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException(exception);
        } catch (InvalidKeySpecException exception) {
            String message = "Invalid key specification: " + exception;
            Log.w("IABUtil/Security", message);
            throw new IOException(message);
        }
        byte[] signatureBytes;
        try {
            // Undecodable signature text counts as a failed check, not an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException exception) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            // SHA1withRSA over the UTF-8 bytes of signedData; the method returns true only when
            // verify accepts the decoded signature.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes(Charsets.UTF_8));
            if (!verifier.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed...");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException(exception);
        } catch (InvalidKeyException exception) {
            Log.w("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException exception) {
            Log.w("IABUtil/Security", "Signature exception.");
        }
        // InvalidKeyException and SignatureException are logged and fall through to false.
        return false;
    }

    /** Rethrows a checked exception without declaring it, as Kotlin code does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) as a statement
        // that ends the path.
        throw (T) thrown;
    }

    public static final class Skus {
        public static final Skus INSTANCE = null;

        /**
         * The SKU list queried in b(); REMOVE_ADS must equal its one entry for processing to keep
         * a purchase.
         */
        public static final List<String> skus = CollectionsKt.listOf("remove_ads");

        public static final String REMOVE_ADS = "remove_ads";
    }

    /**
     * Empty holder; its constructor takes only the unused marker.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
