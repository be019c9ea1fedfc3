/*
 * Connects to the in-app billing service, loads the product catalog, starts purchase flows, and
 * sends each reported purchase's receipt to a backend endpoint. initBillingClient must run first:
 * it builds the client, stores a feature-check result in lastBillingResult, and after a successful
 * setup calls querySkuDetails and queryPurchases. lastBillingResult chooses between two parallel
 * paths. When it is OK, the product-details API is used; otherwise the SKU-details API is used,
 * and querySkuDetails fills the list that launchPurchaseFlow later reads. Purchases arrive through
 * onPurchasesUpdated or queryPurchases, and both consume each one and then call verifyPurchase,
 * which also sends the orderId stored at launch.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.belmetor.subscibers.likes.real.R
import com.belmetor.subscibers.likes.real.bean.Base
import com.belmetor.subscibers.likes.real.bean.GoogleOrderData
import com.belmetor.subscibers.likes.real.webs.AppLicat
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity
import com.belmetor.subscibers.likes.real.webs.UrlConstact
import com.google.gson.Gson
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import billing.internal.AcknowledgePurchaseResponseListener
import billing.internal.BillingClient
import billing.internal.BillingClientStateListener
import billing.internal.BillingFlowParams
import billing.internal.BillingResult
import billing.internal.BillingSession
import billing.internal.ConsumeParams
import billing.internal.ConsumeResponseListener
import billing.internal.ProductDetails
import billing.internal.QueryProductDetailsParams
import billing.internal.QueryPurchasesParams
import billing.internal.SkuDetailsParams

import app.AppConfig
import app.user.UserPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.sentry.Sentry

import java.util.ArrayList

/**
 * The instance is registered with setListener(this), so the service delivers purchase updates to
 * onPurchasesUpdated. The consume and acknowledge callbacks below are empty, because
 * consumePurchase passes NoOpConsumeListener instead of this.
 */
class BillingManager():BillingSession, ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    /**
     * Stays null until initBillingClient builds it. Most methods dereference it with !!, so
     * calling them before initialization throws a NullPointerException.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled only on the SKU path, that is, when lastBillingResult is null or not OK.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Filled only on the product-details path, that is, when lastBillingResult is OK.
     */
    private var productDetailsList: List<ProductDetails>? = null
    /**
     * Holds the result of the isFeatureSupported check made in initBillingClient, not the
     * connection setup result.
     */
    private var lastBillingResult: BillingResult? = null
    /**
     * Goes up by one on each disconnect-triggered reconnect. Once it reaches 10, no further
     * reconnects are started.
     */
    private var connectionRetries: Int = 0 // 连接错误重试次数
    /**
     * Holds the order id from the most recent launchPurchaseFlow. verifyPurchase sends it for
     * every purchase verified afterwards, including purchases found by queryPurchases.
     */
    private var orderId: String? = null


    /**
     * With OK and a list, each purchase is consumed and then verified. A cancel is ignored. Any
     * other code, including OK with a null list, falls back to queryPurchases so that purchases
     * the service already holds are still picked up.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingResult.OK && list != null) {
            for (purchase in list) {
                consumePurchase(purchase)
                // verifyPurchase consumes the purchase again when the backend accepts it.
                verifyPurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResult.USER_CANCELED) {
            // User cancelled the purchase flow; nothing to do.
        } else {
            queryPurchases()
        }
    }
    /**
     * Uses the same branch test as querySkuDetails, so the list searched is the one that method
     * filled. On both launch paths, activity, accountId and orderId must be non-null because of
     * the !! operators.
     */
    fun launchPurchaseFlow(
        activity: Activity?, productId: String,accountId:String?,orderId:String?
    ) {
        // Stored before any check, so a launch that only shows the toast still replaces the order
        // id that verifyPurchase will send.
        this.orderId=orderId
        if (lastBillingResult==null|| lastBillingResult!!.responseCode != BillingResult.OK) {
            if (skuDetailsList == null || skuDetailsList!!.size == 0) {
                Toast.makeText(
                    AppLicat.instance,
                    "Sorry, your device seems can't connect with Google Play Payment for now. Please contact us at if your do need to buy services.",
                    Toast.LENGTH_LONG
                ).show()

            } else {
                // Linear scan in which the last match wins. If no entry has this productId,
                // product stays null and the !! below throws.
                var product: SkuDetails? = null
                for (skuItem in skuDetailsList!!) {
                    if (skuItem.sku == productId) {
                        product = skuItem
                    }
                }
                // accountId and orderId go into the account and profile identifiers.
                // verifyPurchase reads the profile identifier back from the purchase.
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(product!!)
                    .setObfuscatedAccountId(accountId!!)
                    .setObfuscatedProfileId(orderId!!).build()
                billingClient!!.launchBillingFlow(activity!!, flowParams)
            }
        } else if (productDetailsList==null||productDetailsList!!.size==0) {
            Toast.makeText(
                AppLicat.instance,
                "Sorry, your device seems can't connect with Google Play Payment for now. Please contact us at if your do need to buy services.",
                Toast.LENGTH_LONG
            ).show()
        }else{
            var product: ProductDetails? = null
            for (skuItem in productDetailsList!!) {
                if (skuItem.productId == productId) {
                    product = skuItem
                }
            }
            // Holds a single product, so each flow buys exactly one item.
            var productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product!!)
                    .build()
            )

            // Launch the billing flow
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(accountId!!)
                .setObfuscatedProfileId(orderId!!).build()
            // The safe call means nothing is launched when the client is null.
            billingClient?.launchBillingFlow(activity!!, billingFlowParams)
        }
    }

    // 断开连接
    fun endConnection() {
        // Any exception is swallowed, including the NullPointerException raised when the client
        // was never built.
        try {
            billingClient!!.endConnection()
        } catch (e: java.lang.Exception) {
        }
    }


    // 消耗商品【1.支付后消耗内购；2.发货后消耗内购】
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken).build()
        // The consume result is ignored.
        billingClient!!.consumeAsync(consumeParams, NoOpConsumeListener)
    }


    fun initBillingClient(context: Context?) {
        try {
            // The client is built only once. Later calls, including reconnects from
            // onBillingServiceDisconnected, reuse it and only restart the connection.
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(context!!).enablePendingPurchases()
                    .setListener(this).build()
            }
            // This is evaluated before startConnection completes, and it decides which catalog API
            // querySkuDetails and launchPurchaseFlow use.
            lastBillingResult =
                billingClient?.isFeatureSupported("fff")
            billingClient!!.startConnection(object : BillingClientStateListener {
                // 连接服务结束
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Log.e("MyBillingImpl6", "onBillingSetupFinished : ")
                    if (billingResult.responseCode == BillingResult.OK) {
                        // The catalog and existing purchases are queried only when setup returns
                        // OK.
                        querySkuDetails()
                        queryPurchases()
                    }
                }

                // 断开连接
                override fun onBillingServiceDisconnected() {
                    Log.e("MyBillingImpl6", "onBillingServiceDisconnected : ")
                    //重试十次
                    if (connectionRetries < 10) {
                        // Recurses with the same context. For example, after the tenth disconnect
                        // connectionRetries is 10 and no further reconnect is made.
                        initBillingClient(context)
                        connectionRetries += 1
                    }
                }
            })
        }catch (e:Exception){
            // Any exception during setup, such as a null context, shows the localized payment
            // error instead.
            Toast.makeText(
                AppLicat.instance,
                AppLicat.instance!!.getString(R.string.payment_err),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // 查询已购商品，逐个消耗并校验
    fun queryPurchases() {
        val purchases = ArrayList<Purchase>()
        // Only the "inapp" product type is queried. Each returned purchase takes the same
        // consume-then-verify route as onPurchasesUpdated.
        billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { billingResult, list ->
            purchases.addAll(list)
            if (purchases != null && purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    consumePurchase(purchase)
                    verifyPurchase(purchase)
                }
            }
        }
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {

    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

    }

    // 查询商品--【1.打开应用初始化方法调用】
    fun querySkuDetails() {
        // Hard-coded catalog of 52 ids in seven groups. A product missing from this list cannot be
        // found by launchPurchaseFlow.
        val skuList = ArrayList<String>()
        skuList.add("com.belmetor.subscibers.likes.real_coins_1")
        skuList.add("com.belmetor.subscibers.likes.real_coins_2")
        skuList.add("com.belmetor.subscibers.likes.real_coins_3")
        skuList.add("com.belmetor.subscibers.likes.real_coins_5")
        skuList.add("com.belmetor.subscibers.likes.real_coins_10")
        skuList.add("com.belmetor.subscibers.likes.real_coins_20")
        skuList.add("com.belmetor.subscibers.likes.real_coins_50")

        skuList.add("com.belmetor.subscibers.likes.real_likes_1")
        skuList.add("com.belmetor.subscibers.likes.real_likes_2")
        skuList.add("com.belmetor.subscibers.likes.real_likes_3")
        skuList.add("com.belmetor.subscibers.likes.real_likes_5")
        skuList.add("com.belmetor.subscibers.likes.real_likes_10")
        skuList.add("com.belmetor.subscibers.likes.real_likes_20")
        skuList.add("com.belmetor.subscibers.likes.real_likes_50")

        skuList.add("com.belmetor.subscibers.likes.real_followers_1")
        skuList.add("com.belmetor.subscibers.likes.real_followers_2")
        skuList.add("com.belmetor.subscibers.likes.real_followers_3")
        skuList.add("com.belmetor.subscibers.likes.real_followers_5")
        skuList.add("com.belmetor.subscibers.likes.real_followers_10")
        skuList.add("com.belmetor.subscibers.likes.real_followers_20")
        skuList.add("com.belmetor.subscibers.likes.real_followers_50")

        skuList.add("com.belmetor.subscibers.likes.real_coins_db_1")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_2")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_3")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_5")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_10")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_20")
        skuList.add("com.belmetor.subscibers.likes.real_coins_db_50")

        skuList.add("com.belmetor.subscibers.likes.real_followers_ot_1")
        skuList.add("com.belmetor.subscibers.likes.real_followers_ot_2")
        skuList.add("com.belmetor.subscibers.likes.real_followers_ot_3")
        skuList.add("com.belmetor.subscibers.likes.real_followers_ot_5")
        skuList.add("com.belmetor.subscibers.likes.real_followers_ot_10")

        skuList.add("com.belmetor.subscibers.likes.real_likes_ot_1")
        skuList.add("com.belmetor.subscibers.likes.real_likes_ot_2")
        skuList.add("com.belmetor.subscibers.likes.real_likes_ot_3")
        skuList.add("com.belmetor.subscibers.likes.real_likes_ot_5")
        skuList.add("com.belmetor.subscibers.likes.real_likes_ot_10")

        skuList.add("com.belmetor.subscibers.likes.real_price_1")
        skuList.add("com.belmetor.subscibers.likes.real_price_2")
        skuList.add("com.belmetor.subscibers.likes.real_price_3")
        skuList.add("com.belmetor.subscibers.likes.real_price_4")
        skuList.add("com.belmetor.subscibers.likes.real_price_5")
        skuList.add("com.belmetor.subscibers.likes.real_price_10")
        skuList.add("com.belmetor.subscibers.likes.real_price_20")
        skuList.add("com.belmetor.subscibers.likes.real_price_30")
        skuList.add("com.belmetor.subscibers.likes.real_price_40")
        skuList.add("com.belmetor.subscibers.likes.real_price_50")
        skuList.add("com.belmetor.subscibers.likes.real_price_100")
        skuList.add("com.belmetor.subscibers.likes.real_price_200")
        skuList.add("com.belmetor.subscibers.likes.real_price_300")
        skuList.add("com.belmetor.subscibers.likes.real_price_400")


        // Each call creates a new MainScope that is never cancelled, and the work runs on the main
        // thread.
        MainScope().launch {
            withContext(Dispatchers.Main) {

                    // This test must match the one in launchPurchaseFlow, so the list filled here
                    // is the list read there.
                    if (lastBillingResult!=null&& lastBillingResult!!.responseCode==BillingResult.OK) {
                   val productList = ArrayList<QueryProductDetailsParams.Product>()
                        for (productId in skuList) {
                            productList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType("inapp")
                                    .build()
                            )
                        }
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build()

                        // Logs the request size, 52 with the current list.
                        Log.e("MyBillingImpl6","productList : " +productList.size)
                        // The stored list is replaced with whatever the callback returns, and the
                        // result code is not checked.
                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                            this@BillingManager.productDetailsList=productDetailsList
                        }
                    } else {
                        val params = SkuDetailsParams.newBuilder()
                        params.setSkusList(skuList).setType("inapp")
                        // As on the other path, the result code is not checked before
                        // skuDetailsList is replaced.
                        billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, list ->
                            // 处理SkuDetails结果
                            skuDetailsList = list

                        }
                    }

            }
        }
    }


    // 传Google返回值-to app，然后app（g）to后台,【支付后调用】
    fun verifyPurchase(purchase: Purchase) {
        // The purchase's original JSON is parsed into GoogleOrderData, and the account identifiers
        // are then copied in. A purchase without accountIdentifiers makes the !! throw.
        val googleOrderData =
            Gson().fromJson(purchase.originalJson, GoogleOrderData::class.java)
        googleOrderData.developerPayload =purchase.accountIdentifiers!!.obfuscatedProfileId
        googleOrderData.obfuscatedExternalAccountId =
            purchase.accountIdentifiers!!.obfuscatedAccountId
        googleOrderData.obfuscatedExternalProfileId =
            purchase.accountIdentifiers!!.obfuscatedProfileId
        // Posts the access token, version code and device id as headers, with the receipt JSON and
        // order_id, which falls back to an empty string when orderId is null.
        OkHttpUtils.post().url(UrlConstact.GOOGLE_PAY_NOTIFICATIONS_URL)
            .addHeader("Authorization", UserPrefs.getInstance().accessToken)
            .addHeader("App-Version", AppConfig.VERSION_CODE.toString())
            .addHeader("Device-Number", UserPrefs.getInstance().userOaid)
            .addParams("receipt", Gson().toJson(googleOrderData))
            .addParams("order_id", orderId?:"")
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String) {
                    Log.e("Googlepay", "verPayment onResponse: $response")
                    val baseMap = Gson().fromJson(response, Base::class.java)
                    // Codes 200, 400002 and 0 count as accepted. Only then is the purchase
                    // consumed again and the home activity notified. Any other code takes no
                    // further action.
                    if (baseMap.code == 200 || baseMap.code == 400002 || baseMap.code == 0) {
                        consumePurchase(purchase)
                        InsWebHomeActivity.notifyPayment()
                    }
                }

                // On a network failure the request URL is tagged, the exception is reported to
                // Sentry, and nothing is retried.
                override fun onError(request: com.squareup.okhttp.Request, e: Exception) {
                    Sentry.configureScope(ScopeUrlTagger(request))
                    Sentry.captureException(e)
                    Log.e("Googlepay", "verPayment onError: $e")
                }
            })
    }

}
