package com.brivetia.base.core.ui.web.base

/** A JavaScript bridge object that a CommonWebView page talks to. */
interface IBridge
