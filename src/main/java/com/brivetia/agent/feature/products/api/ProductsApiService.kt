/*
 * Declares the Retrofit endpoints for credit purchases: creating an order, reading its state by
 * id, acknowledging it, changing the subscription, and fetching products, the current
 * subscription, the credit balance and paged order history. Each is a suspend function whose
 * payload comes wrapped in ApiResponse, so callers invoke it from a coroutine.
 */
package com.brivetia.agent.feature.products.api

import com.brivetia.agent.feature.model.AckOrderRequest
import com.brivetia.agent.feature.model.AckOrderStateWrapper
import com.brivetia.agent.feature.model.AllProducts
import com.brivetia.agent.feature.model.ChangeSubscription
import com.brivetia.agent.feature.model.ChangeSubscriptionRequest
import com.brivetia.agent.feature.model.Credit
import com.brivetia.agent.feature.model.MyOrderWrapper
import com.brivetia.agent.feature.model.Order
import com.brivetia.agent.feature.model.OrderRequest
import com.brivetia.agent.feature.model.OrderStateWrapper
import com.brivetia.agent.feature.model.SubscriptionWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiResponse

interface ProductsApiService {
    /**
     * A leading slash makes Retrofit resolve the path against the host of the base URL, dropping
     * any path the base URL carries.
     */
    @POST("/credit/vpp/v1/orders")
    suspend fun createOrder(@Body request: OrderRequest): ApiResponse<Order>

    /**
     * The id is URL-encoded into the path.
     */
    @GET("/credit/vpp/v1/orders/{id}")
    suspend fun getOrderState(@Path("id") id: String): ApiResponse<OrderStateWrapper>

    @POST("/credit/vpp/v1/orders/ack")
    suspend fun ackOrder(@Body request: AckOrderRequest): ApiResponse<AckOrderStateWrapper>

    /**
     * 订阅变更
     */
    @POST("/credit/vpp/v1/subscriptions/me/change")
    suspend fun changeSubscriptions(@Body request: ChangeSubscriptionRequest): ApiResponse<ChangeSubscription>

    /**
     * Retrofit sends the list as a repeated channels query parameter, and an empty list sends
     * none.
     */
    @GET("/credit/vpp/v1/orders/products/filter")
    suspend fun getAllProducts(@Query("channels") channels: List<String>): ApiResponse<AllProducts>

    /**
     * 订阅
     */
    @GET("/credit/vpp/v1/subscriptions/me")
    suspend fun getMySubscription(): ApiResponse<SubscriptionWrapper>

    /**
     * 我的credit
     */
    @GET("/credit/vpp/v1/credits/me")
    suspend fun getMyCredit(): ApiResponse<Credit>

    /**
     * 我的订单
     */
    @GET("/credit/vpp/v1/orders/history")
    suspend fun getOrderList(
        @Query("pager.page") page: Int = 0,
        @Query("pager.page_token") pageToken: String? = null,
        @Query("pager.pagesz") pageSize: Int = 10,
    ): ApiResponse<MyOrderWrapper>
}
