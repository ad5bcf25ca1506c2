/*
 * Robolectric tests of BillingViewModel and the BillingRepository behind it. Each test builds a
 * view model on the shared application and drives repository callbacks directly through listener
 * and handler objects, with no store connection. It then idles the main looper so posted LiveData
 * values land, and checks those values and the purchased flag kept in AppPreferences. The
 * repository, preferences and purchase database are process-wide singletons shared within a test,
 * so a second view model sees the first one's purchase.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import androidx.lifecycle.Observer;

import app.ads.AppPreferences;

import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingViewModelTest {
    private Application app;

    @Before
    public void freshSingletons() {
        // Nulling these static instance fields makes the code under test create new objects, so no
        // test inherits a repository, preferences, database or paid state from an earlier one.
        BillingRepository.instance = null;
        AppPreferences.instance = null;
        AppPurchaseDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 200 times, with a 25 ms real sleep before each main-looper idle, for about 5 s
     * at most. Work on other threads only posts its result to the main thread. On timeout it
     * returns quietly and the caller's assertions fail instead.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newUserStartsUnpaidAndSetupEndsAsBillingUnavailableOnce() {
        BillingViewModel viewModel = new BillingViewModel(app);
        shadowOf(Looper.getMainLooper()).idle();

        // The cast fixes the concrete type of playStoreBillingClient. After setup, a() reads false
        // and a_4 reads 0.
        b.b.a.a.d client = (b.b.a.a.d) viewModel.repository.playStoreBillingClient;
        assertFalse(client.a());
        assertEquals(0, client.a_4);
        // Counts messages exactly equal to "3" under the BillingRepository tag; exactly one must
        // exist, so a setup path that reports twice fails here.
        long unavailable = ShadowLog.getLogsForTag("BillingRepository").stream()
                .filter(log -> log.msg.equals("3")).count();
        assertEquals(1, unavailable);
        assertFalse(AppPreferences.getInstance(app).isAppPurchased());
        assertNull(viewModel.connectionState.getValue());
        assertNull(viewModel.errorMessages.getValue());
    }

    @Test
    public void acknowledgedPurchaseRaisesDialogOnceAndKeepsAppPaid() {
        BillingViewModel viewModel = new BillingViewModel(app);
        // The listener is invoked by hand with b.b.a.a.r.k; idling afterwards delivers what it
        // posted to both LiveData fields.
        new PurchaseAcknowledgeListener(viewModel.repository, true).a(b.b.a.a.r.k);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, viewModel.errorMessages.getValue());
        assertEquals(Boolean.TRUE, viewModel.purchaseUpdates.getValue());
        assertTrue(AppPreferences.getInstance(app).isAppPurchased());

        // A paid app's remove-ads tap starts no purchase and reports "already purchased".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Product product = new Product();
        product.originalJson = "{\"productId\":\"remove_ads\",\"type\":\"inapp\"}";
        // Built after the first view model marked the app paid, it reads the flag from the same
        // AppPreferences singleton.
        BillingViewModel next = new BillingViewModel(app);
        next.launchBillingFlow(activity, product);
        // Read without idling, so launchBillingFlow sets billingFlowInProgress synchronously
        // rather than by a post.
        assertEquals(Boolean.TRUE, next.billingFlowInProgress.getValue());
        assertTrue(AppPreferences.getInstance(app).isAppPurchased());
    }

    @Test
    public void failedAcknowledgementLeavesAppUnpaid() {
        BillingViewModel viewModel = new BillingViewModel(app);
        // Same listener called with b.b.a.a.r.l instead: only connectionState turns TRUE and the
        // app stays unpaid.
        new PurchaseAcknowledgeListener(viewModel.repository, true).a(b.b.a.a.r.l);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, viewModel.connectionState.getValue());
        assertNull(viewModel.errorMessages.getValue());
        assertFalse(AppPreferences.getInstance(app).isAppPurchased());
    }

    @Test
    public void cachedProductIsReadBackAsLiveData() throws Exception {
        BillingViewModel viewModel = new BillingViewModel(app);
        // A LiveData may compute and deliver nothing without an active observer; this no-op
        // observer keeps skuDetailsList active for getValue.
        Observer<List<Product>> observer = products -> { };
        viewModel.skuDetailsList.observeForever(observer);
        String json = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\",\"title\":\"Remove ads\"}";
        new SkuDetailsResponseHandler(viewModel.repository)
                .a(b.b.a.a.r.k, Collections.singletonList(new SkuDetails(json)));
        idleUntil(() -> viewModel.skuDetailsList.getValue() != null && !viewModel.skuDetailsList.getValue().isEmpty());

        List<Product> products = viewModel.skuDetailsList.getValue();
        assertEquals(1, products.size());
        // The stored product keeps the exact JSON string it was built from.
        assertEquals(json, products.get(0).originalJson);
    }

    @Test
    public void purchaseWithSignatureNotMadeByTheKeyIsNeverAcknowledged() throws Exception {
        BillingViewModel viewModel = new BillingViewModel(app);
        String json = "{\"productId\":\"remove_ads\",\"purchaseState\":0,\"purchaseToken\":\"token\"}";
        // 256 zero bytes, Base64-encoded without line breaks: well formed, but not produced by the
        // verification key.
        String signature = Base64.encodeToString(new byte[256], Base64.NO_WRAP);
        // f takes the purchase list and true and returns the coroutine Job, so the test can wait
        // for exactly that work.
        Job job = viewModel.repository.f(Collections.singletonList(new Purchase(json, signature)), true);
        idleUntil(job::isCompleted);

        // Asserting completion shows idleUntil stopped because the job ended, not because it ran
        // out of rounds.
        assertTrue(job.isCompleted());
        assertFalse(AppPreferences.getInstance(app).isAppPurchased());
        assertNull(viewModel.purchaseUpdates.getValue());
        assertNull(viewModel.errorMessages.getValue());
    }
}
