/*
 * Fakes the billing client for Robolectric tests, keeping all of its state in the global TestPlay
 * object. TestBillingClient answers every call on the caller's thread before returning, as a
 * connected client. Every result is OK except where consume picks another code. A launch builds a
 * purchase from TestPlay.product and TestPlay.nextToken, stores it as owned only when the token is
 * in paidTokens, and reports it to the listener given at construction, which onTestPlay sets to
 * the gateway. Tests set product, productType, nextToken and paidTokens before launching, read
 * launched, acknowledged and consumed afterwards, and must call reset between tests.
 */
package com.obdavex.chat.core.payment

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGateway

/**
 * Test only: Play's billing service as a test sets it up. The one product on sale (product, of productType) costs 0.99 USD, once or
 * monthly; a launched purchase is answered as pending (unpaid) unless the test marked its token paid. As on Play, a paid one-time
 * product stays owned until it is consumed and a subscription stays owned and can't be consumed; a test may list owned purchases of
 * its own, and make the next consume of a token fail.
 */
object TestPlay {
    /**
     * Product id of each launched billing flow, in launch order, one entry per launch.
     */
    val launched = mutableListOf<String>()
    /**
     * Tokens passed to acknowledgePurchase, recorded whether or not they are owned.
     */
    val acknowledged = mutableListOf<String>()
    /**
     * Tokens whose consume returned OK.
     */
    val consumed = mutableListOf<String>()
    /**
     * Tokens a launch treats as paid; a launch with any other token yields an unpaid purchase that
     * is never stored as owned.
     */
    val paidTokens = mutableSetOf<String>()
    /**
     * Owned one-time purchases, returned by queries while productType is not SUBS and removed by a
     * successful consume.
     */
    val ownedPurchases = mutableListOf<Purchase>()
    /**
     * Owned subscriptions, returned by queries while productType is SUBS; consume never removes
     * them.
     */
    val ownedSubscriptions = mutableListOf<Purchase>()
    /**
     * Tokens whose next consume fails with ERROR; that consume removes the entry, so a retry then
     * proceeds normally.
     */
    val failingConsumes = mutableSetOf<String>()
    /**
     * The single product on sale, and the product id of every launched purchase whatever the flow
     * params name.
     */
    var product = "beans_60"
    var productType = BillingClient.ProductType.INAPP
    var nextToken = "token-1"

    /**
     * Clears every list and sets productType back to INAPP, but leaves product and nextToken as
     * the last test set them.
     */
    fun reset() {
        launched.clear(); acknowledged.clear(); consumed.clear(); paidTokens.clear(); ownedPurchases.clear(); ownedSubscriptions.clear()
        failingConsumes.clear(); productType = BillingClient.ProductType.INAPP
    }

    /**
     * Builds a Purchase from its JSON form, with order id GPA. followed by the token, quantity 1
     * and acknowledged false. A paid purchase gets purchaseState 0 and an unpaid one 4. A given
     * orderNumber goes into the profile-id field, which is how launchBillingFlow hands the order
     * number back; with null the field is left out.
     */
    fun purchase(productId: String, token: String, paid: Boolean, orderNumber: String? = null): Purchase = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.obdavex.chat","productId":"$productId","purchaseTime":1,""" +
            """"purchaseState":${if (paid) 0 else 4},"purchaseToken":"$token","quantity":1,"acknowledged":false""" +
            (orderNumber?.let { ""","obfuscatedProfileId":"$it"""" } ?: "") + "}",
        "signature",
    )
}

/**
 * Builds a BillingResult that carries only a response code.
 */
private fun result(code: Int): BillingResult = BillingResult.newBuilder().setResponseCode(code).build()
private val ok = result(BillingClient.BillingResponseCode.OK)

// The params have no public getters: queries and purchases are of the type of the product on sale.
private fun owned() = if (TestPlay.productType == BillingClient.ProductType.SUBS) TestPlay.ownedSubscriptions else TestPlay.ownedPurchases

class TestBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {
    /**
     * The client always reports ready and connected, and startConnection reports OK at once, so
     * any connection step in the gateway finishes immediately.
     */
    override fun isReady() = true
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() = Unit
    override fun getConnectionState() = ConnectionState.CONNECTED

    /**
     * The params are ignored, so the query type comes from TestPlay.productType; the listener gets
     * a copy, so later changes to TestPlay do not alter an answer already given.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok, owned().toList())

    /**
     * Always answers with the one product in TestPlay, whatever ids were asked for. It carries a
     * one-time offer and a monthly subscription offer (basePlanId monthly, token offer-monthly),
     * both at 990000 micros, shown as 0.99 USD.
     */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val id = TestPlay.product
        val json = """{"productId":"$id","type":"${TestPlay.productType}","title":"$id","name":"$id","description":"",""" +
            """"oneTimePurchaseOfferDetails":{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99","offerIdToken":"offer"},""" +
            """"oneTimePurchaseOfferDetailsList":[{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99","offerIdToken":"offer"}],""" +
            """"subscriptionOfferDetails":[{"basePlanId":"monthly","offerIdToken":"offer-monthly","offerTags":[],"pricingPhases":""" +
            """[{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99","billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        // ProductDetails has no public constructor, so its JSON constructor is reached by
        // reflection.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        listener.onProductDetailsResponse(ok, QueryProductDetailsResult.create(listOf(details), emptyList()))
    }

    /**
     * The product comes from TestPlay rather than from the params, and the token is nextToken, so
     * a test must set both before launching.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = TestPlay.product
        TestPlay.launched += productId
        val token = TestPlay.nextToken
        // Play hands the profile id (the business order number) back on the purchase; the account
        // id beside it is a 64-digit hash.
        val profileId = BillingFlowParams::class.java.declaredFields.filter { it.type == String::class.java }
            .map { it.isAccessible = true; it.get(params) as String? }
            .firstOrNull { it != null && !Regex("[0-9a-f]{64}").matches(it) }
        // The order number is the first non-null String field of the params that is not 64
        // lowercase hex characters; if none is found, the purchase has no profile id.
        val purchase = TestPlay.purchase(productId, token, paid = token in TestPlay.paidTokens, orderNumber = profileId)
        // Only a paid purchase becomes owned, in the list matching productType, so an unpaid one
        // never shows up in later queries or consumes.
        if (token in TestPlay.paidTokens) owned() += purchase
        // The gateway receives the update before launchBillingFlow returns OK.
        listener.onPurchasesUpdated(ok, mutableListOf(purchase))
        return ok
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        // Records the token and reports OK without checking ownership or changing any stored
        // purchase.
        TestPlay.acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok)
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // Checked in order. A failure set by the test comes first and gives ERROR. Removing an
        // owned one-time purchase gives OK. A subscription token gives DEVELOPER_ERROR, since
        // subscriptions can't be consumed. Anything else gives ITEM_NOT_OWNED. For example, a
        // token that is both in failingConsumes and owned first fails and stays owned; a second
        // consume then returns OK.
        val code = when {
            TestPlay.failingConsumes.remove(params.purchaseToken) -> BillingClient.BillingResponseCode.ERROR
            TestPlay.ownedPurchases.removeIf { it.purchaseToken == params.purchaseToken } -> BillingClient.BillingResponseCode.OK
            TestPlay.ownedSubscriptions.any { it.purchaseToken == params.purchaseToken } -> BillingClient.BillingResponseCode.DEVELOPER_ERROR
            else -> BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        }
        // Only OK outcomes are recorded, so consumed lists exactly the tokens removed from
        // ownedPurchases.
        if (code == BillingClient.BillingResponseCode.OK) TestPlay.consumed += params.purchaseToken
        listener.onConsumeResponse(result(code), params.purchaseToken)
    }

    /**
     * These tests use none of the members from here on: the checks and dialogs return OK, and the
     * asynchronous calls never invoke their listener.
     */
    override fun isFeatureSupported(feature: String) = ok
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = ok
    override fun showExternalOfferInformationDialog(a: Activity, l: com.android.billingclient.api.ExternalOfferInformationDialogListener) = ok
    override fun showInAppMessages(a: Activity, p: com.android.billingclient.api.InAppMessageParams, l: com.android.billingclient.api.InAppMessageResponseListener) = ok
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) = Unit
    override fun createBillingProgramReportingDetailsAsync(p: com.android.billingclient.api.BillingProgramReportingDetailsParams, l: com.android.billingclient.api.BillingProgramReportingDetailsListener) = Unit
    override fun createExternalOfferReportingDetailsAsync(l: com.android.billingclient.api.ExternalOfferReportingDetailsListener) = Unit
    override fun getBillingChoiceInfoAsync(p: com.android.billingclient.api.GetBillingChoiceInfoParams, l: com.android.billingclient.api.BillingChoiceInfoResponseListener) = Unit
    override fun getBillingConfigAsync(p: com.android.billingclient.api.GetBillingConfigParams, l: com.android.billingclient.api.BillingConfigResponseListener) = Unit
    override fun isAlternativeBillingOnlyAvailableAsync(l: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) = Unit
    override fun isBillingProgramAvailableAsync(p: Int, l: com.android.billingclient.api.BillingProgramAvailabilityListener) = Unit
    override fun isExternalOfferAvailableAsync(l: com.android.billingclient.api.ExternalOfferAvailabilityListener) = Unit
    override fun launchExternalLink(a: Activity, p: com.android.billingclient.api.LaunchExternalLinkParams, l: com.android.billingclient.api.LaunchExternalLinkResponseListener) = Unit
    override fun showBillingProgramInformationDialog(a: Activity, p: com.android.billingclient.api.BillingProgramInformationDialogParams, l: com.android.billingclient.api.BillingProgramInformationDialogListener) = Unit
}

/** Test only: the gateway's billing client becomes the test client, reporting to the gateway. */
fun AndroidGooglePlayBillingGateway.onTestPlay(): AndroidGooglePlayBillingGateway = apply {
    // The gateway's billingClient field is private, so it is replaced by reflection; the gateway
    // itself becomes the listener that receives purchase updates.
    val field = AndroidGooglePlayBillingGateway::class.java.getDeclaredField("billingClient")
    field.isAccessible = true
    field.set(this, TestBillingClient(this))
}
