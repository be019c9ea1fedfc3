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

import billing.internal.c
import billing.internal.f
import billing.internal.h
import billing.internal.i
import billing.internal.BillingResult
import billing.internal.BillingSession
import billing.internal.ConsumeParams
import billing.internal.l
import billing.internal.p
import billing.internal.u
import billing.internal.w
import billing.internal.x

import app.user.UserPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.sentry.Sentry

import java.util.ArrayList
import java.util.HashMap

class BillingManager():BillingSession, l, c {
    private var billingClient: f? = null
    private var skuDetailsList: List<SkuDetails>? = null
    private var productDetailsList: List<p>? = null
    private var lastBillingResult: BillingResult? = null
    private var connectionRetries: Int = 0 // 连接错误重试次数
    private var orderId: String? = null


    override fun c(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == 0 && list != null) {
            for (purchase in list) {
                consumePurchase(purchase)
                verifyPurchase(purchase)
            }
        } else if (billingResult.responseCode == 1) {
            // User cancelled the purchase flow; nothing to do.
        } else {
            queryPurchases()
        }
    }
    fun launchPurchaseFlow(
        activity: Activity?, productId: String,cpuid:String?,order_id:String?
    ) {
        orderId=order_id
        if (lastBillingResult==null|| lastBillingResult!!.responseCode != 0) {
            if (skuDetailsList == null || skuDetailsList!!.size == 0) {
                Toast.makeText(
                    AppLicat.instance,
                    "Sorry, your device seems can't connect with Google Play Payment for now. Please contact us at if your do need to buy services.",
                    Toast.LENGTH_LONG
                ).show()

            } else {
                var product: SkuDetails? = null
                for (skuItem in skuDetailsList!!) {
                    if (skuItem.n() == productId) {
                        product = skuItem
                    }
                }
                val flowParams = i.a()
                    .f(product!!)
                    .c(cpuid!!)
                    .d(order_id!!).a()
                billingClient!!.g(activity!!, flowParams)
            }
        } else if (productDetailsList==null||productDetailsList!!.size==0) {
            Toast.makeText(
                AppLicat.instance,
                "Sorry, your device seems can't connect with Google Play Payment for now. Please contact us at if your do need to buy services.",
                Toast.LENGTH_LONG
            ).show()
        }else{
            var product: p? = null
            for (skuItem in productDetailsList!!) {
                if (skuItem.d() == productId) {
                    product = skuItem
                }
            }
            var productDetailsParamsList = listOf(
                i.b.a()
                    .c(product!!)
                    .a()
            )

            // Launch the billing flow
            val billingFlowParams = i.a()
                .e(productDetailsParamsList)
                .c(cpuid!!)
                .d(order_id!!).a()
            with(billingClient){
                    this?.g(activity!!, billingFlowParams)
                }
        }
    }

    // 断开连接
    fun endConnection() {
        try {
            billingClient!!.c()
        } catch (e: java.lang.Exception) {
        }
    }


    // 消耗商品【1.支付后消耗内购；2.发货后消耗内购】
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken).build()
        billingClient!!.b(consumeParams, NoOpConsumeListener)
    }


    fun initBillingClient(context: Context?) {
        try {
            if (billingClient == null) {
                billingClient = f.h(context!!).c()
                    .d(this).a()
            }
            lastBillingResult =
                billingClient?.e("fff")
            billingClient!!.p(object : h {
                // 连接服务结束
                override fun f(billingResult: BillingResult) {
                    Log.e("MyBillingImpl6", "onBillingSetupFinished : ")
                    if (billingResult.responseCode == 0) {
                        querySkuDetails()
                        queryPurchases()
                    } else {
                        val str =
                            "code " + billingResult.responseCode + ": " + billingResult.debugMessage
                    }
                }

                // 断开连接
                override fun g() {
                    Log.e("MyBillingImpl6", "onBillingServiceDisconnected : ")
                    //重试十次
                    if (connectionRetries < 10) {
                        initBillingClient(context)
                        connectionRetries += 1
                    }
                }
            })
        }catch (e:Exception){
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
        billingClient!!.l(w.a().b("inapp").a()) { billingResult, list ->
            purchases.addAll(list)
            if (purchases != null && purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    consumePurchase(purchase)
                    verifyPurchase(purchase)
                }
            }
        }
    }

    override fun h(billingResult: BillingResult, sku: String) {

    }

    override fun d(billingResult: BillingResult) {

    }

    // 查询商品--【1.打开应用初始化方法调用】
    fun querySkuDetails() {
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


        MainScope().launch {
            withContext(Dispatchers.Main) {

                    if (lastBillingResult!=null&& lastBillingResult!!.responseCode==0) {
                   val productList = ArrayList<u.b>()
                        for (productId in skuList) {
                            productList.add(
                                u.b.a()
                                    .b(productId)
                                    .c("inapp")
                                    .a()
                            )
                        }
                        val queryProductDetailsParams =
                            u.a()
                                .b(productList)
                                .a()

                        Log.e("MyBillingImpl6","productList : " +productList.size)
                        billingClient!!.i(queryProductDetailsParams) { billingResult, productDetailsList ->
                            this@BillingManager.productDetailsList=productDetailsList
                        }
                    } else {
                        val params = x.c()
                        params.b(skuList).c("inapp")
                        billingClient!!.n(params.a()) { billingResult, list ->
                            // 处理SkuDetails结果
                            skuDetailsList = list

                        }
                    }

            }
        }
    }


    // 传Google返回值-to app，然后app（g）to后台,【支付后调用】
    fun verifyPurchase(purchase: Purchase) {
        val googleOrderData =
            Gson().fromJson(purchase.d(), GoogleOrderData::class.java)
        googleOrderData.developerPayload =purchase.accountIdentifiers!!.b()
        googleOrderData.obfuscatedExternalAccountId =
            purchase.accountIdentifiers!!.a()
        googleOrderData.obfuscatedExternalProfileId =
            purchase.accountIdentifiers!!.b()
        val hashMap = HashMap<String, String>()
        hashMap["receipt"] = Gson().toJson(googleOrderData)
        hashMap["App-order_id"] = orderId?:""
        OkHttpUtils.post().url(UrlConstact.GOOGLE_PAY_NOTIFICATIONS_URL)
            .addHeader("Authorization", UserPrefs.getInstance().accessToken)
            .addHeader("App-Version", 10.toString())
            .addHeader("Device-Number", UserPrefs.getInstance().userOaid)
            .addParams("receipt", Gson().toJson(googleOrderData))
            .addParams("order_id", orderId?:"")
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String) {
                    Log.e("Googlepay", "verPayment onResponse: $response")
                    val baseMap = Gson().fromJson(response, Base::class.java)
                    if (baseMap.code == 200 || baseMap.code == 400002 || baseMap.code == 0) {
                        consumePurchase(purchase)
                        InsWebHomeActivity.notifyPayment()
                    }
                }

                override fun onError(request: com.squareup.okhttp.Request, e: Exception) {
                    Sentry.configureScope(ScopeUrlTagger(request))
                    Sentry.captureException(e)
                    Log.e("Googlepay", "verPayment onError: $e")
                }
            })
    }

}
