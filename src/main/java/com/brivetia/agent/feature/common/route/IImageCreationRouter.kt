package com.brivetia.agent.feature.common.route

/**
 * 图片创作路由接口
 */
interface IImageCreationRouter
