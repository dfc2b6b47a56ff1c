/*
 * Shows a paged list of orders in a pull-to-refresh layout, fetching each page on a background
 * coroutine and applying the result on the main thread. Refresh reloads page 0 and replaces the
 * list. Load-more asks for currentPage + 1 and appends. currentPage changes only after a non-null
 * result, so a failed load leaves it where it was. Both the back key and the close button finish
 * the hosting activity.
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.brivetia.agent.feature.model.MyOrder
import com.brivetia.agent.feature.model.MyOrderWrapper
import com.brivetia.agent.feature.products.adapter.OrdersAdapter
import com.brivetia.agent.feature.products.api.ProductsApiService
import com.brivetia.agent.feature.products.databinding.FragmentOrdersBinding
import com.brivetia.base.core.util.extension.launchOnViewLifecycleIODefault
import com.brivetia.base.core.util.extension.withContextMainDefault
import unnamed.RetrofitClient
import unnamed.setThrottledClick

class OrdersFragment : BaseFragment<FragmentOrdersBinding>(R.layout.fragment_orders) {
    
    companion object {
        private const val TAG = "OrdersFragment"
    }
    
    /**
     * Index of the last page applied to the list. Refresh resets it to 0, and each successful
     * load-more adds 1.
     */
    private var currentPage = 0
    /**
     * Sent to the API as the page size. It is also the threshold for ending paging: a page of 7
     * items marks no more data.
     */
    private val pageSize = 10
    
    private val adapter = OrdersAdapter()

    private fun onRefresh() {
        launchOnViewLifecycleIODefault {
            try {
                val data = getData(0)
                if (data != null) {
                    withContextMainDefault {
                        // A full page of 10 means more pages may exist. A shorter page, such as 7,
                        // stops further load-more until the next refresh.
                        if (data.size >= pageSize) {
                            binding.refresh.finishRefresh(true)
                        } else {
                            binding.refresh.finishRefreshWithNoMoreData()
                        }
                        currentPage = 0
                        adapter.submitList(data.toMutableList())
                    }
                } else {
                    withContextMainDefault { binding.refresh.finishRefresh(false) }
                }
            } catch (e: Exception) {
                withContextMainDefault { binding.refresh.finishRefresh(false) }
                e.printStackTrace()
            }
            // Runs after both success and failure. This keeps the empty-state layout hidden until
            // the first refresh has finished.
            withContextMainDefault {
                adapter.isStateViewEnable = true
            }
        }
    }

    private fun onLoad() {
        launchOnViewLifecycleIODefault {
            try {
                // Asks for the page after the last applied one. The counter advances only after a
                // non-null result, so a null or failed result leaves currentPage unchanged.
                val data = getData(currentPage + 1)
                if (data != null) {
                    withContextMainDefault {
                        if (data.size >= pageSize) {
                            binding.refresh.finishLoadMore(true)
                        } else {
                            binding.refresh.finishLoadMoreWithNoMoreData()
                        }
                        currentPage += 1
                        adapter.addAll(data.toMutableList())
                    }
                } else {
                    withContextMainDefault { binding.refresh.finishLoadMore(false) }
                }
            } catch (e: Exception) {
                withContextMainDefault { binding.refresh.finishLoadMore(false) }
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the page's orders, or null when the response is unsuccessful or has no data.
     * Exceptions from the call reach the callers' catch blocks.
     */
    private suspend fun getData(page: Int): List<MyOrder>? {
        val response = RetrofitClient.instance.create(ProductsApiService::class.java)
            .getOrderList(page = page, pageSize = pageSize)
        if (response.isSuccess()) {
            response.data?.let { orderWrapper ->
                val list = orderWrapper.orders
                return list
            }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 处理系统返回键
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 关闭按钮
        binding.ivClose.setThrottledClick {
            requireActivity().finish()
        }
        
        // 设置适配器
        adapter.setStateViewLayout(requireContext(),R.layout.empty_order_item)
        binding.rvOrders.adapter = adapter
        
        // 设置下拉刷新功能
        binding.refresh.setEnableRefresh(true)
        binding.refresh.setEnableAutoLoadMore(true)
        binding.refresh.setOnRefreshListener {
            onRefresh()
        }
        binding.refresh.setOnLoadMoreListener {
            onLoad()
        }
        // Starts the first load through the refresh listener after a 300 ms delay, with the
        // refresh animation shown.
        binding.refresh.autoRefresh(300)
    }
    
    override fun onDestroyView() {
        // Clears both listeners before the view goes away, because their handlers use the binding.
        binding.refresh.setOnRefreshListener(null)
        binding.refresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }
}
