package com.brivetia.agent.feature.products.route

/**
 * Empty interface with no members, so implementers have nothing to provide.
 */
interface IProductsRouter {
}
