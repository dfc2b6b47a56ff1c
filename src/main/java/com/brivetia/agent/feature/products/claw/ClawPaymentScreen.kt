/*
 * Renders a purchase screen with two plan pages, Lite and Pro, that the user reaches by swiping a
 * pager or tapping tabs, and passes buy, back and orders actions out to the host activity.
 * ClawPaymentScreen collects the view model's state and hands it to ClawPaymentContent, which
 * reports choices back as ClawPaymentIntent values through processIntent. The chosen bundle lives
 * in two places, the pager's current page and uiState.bundleType, and two effects copy each into
 * the other so that swipes and tab taps end on the same bundle. The buy button is enabled only
 * from the pass status, and a tap goes through an agreement check before buyNow runs with the
 * current activity.
 */
package com.brivetia.agent.feature.products.claw

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.SubscriptionProduct
import com.brivetia.agent.feature.products.OrdersActivity
import kotlinx.coroutines.launch
import unnamed.ActionButton
import unnamed.AgreementDialogs
import unnamed.ClawPaymentUiState
import unnamed.CreditStrings
import unnamed.DrawableIds
import unnamed.NumberFormatter
import unnamed.PassNavigator
import unnamed.StringIds

/**
 * Removes the platform font padding and trims extra line height above the first line and below the
 * last, so glyphs sit centered in their line box; the small centered labels and the privilege rows
 * use it so that their 2dp spacers give tight, even gaps.
 */
private val CenteredTextStyle = TextStyle(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both
    )
)

/**
 * Entry point: reads the view model's state and the host activity and wires them to the stateless
 * content below.
 */
@Composable
fun ClawPaymentScreen(viewModel: ClawPaymentViewModel) {
    // collectAsState turns the state flow into Compose state, so each new emission recomposes
    // ClawPaymentContent with the latest value.
    val uiState by viewModel.uiState.collectAsState()
    val activity = LocalActivity.current
    val context = LocalContext.current

    LaunchedEffect(Unit) {
    }

    // The activity is nullable, so buy and back do nothing when no activity hosts this
    // composition; orders only needs the context to start OrdersActivity.
    ClawPaymentContent(
        uiState = uiState,
        onIntent = viewModel::processIntent,
        onBuy = {
            activity?.let { viewModel.buyNow(it) }
        },
        onBack = { activity?.finish() },
        onOrders = {
            OrdersActivity.start(context)
        }
    )
}

@Composable
private fun ClawPaymentContent(
    uiState: ClawPaymentUiState,
    onIntent: (ClawPaymentIntent) -> Unit,
    onBuy: () -> Unit,
    onBack: () -> Unit,
    onOrders: () -> Unit
) {
    // The page count of 2 matches the two ClawBundleType branches mapped to pages below; the when
    // at the tab handler has no else, so a new bundle type fails to compile there until it gets a
    // page.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()

    // Agreement flag held only in this composition; it starts false, so the first buy tap shows
    // the agreement dialog, and once it is true, through the dialog or the toggle, later taps buy
    // at once.
    var isVideoAgreed by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Page 0 shows the Lite bundle, page 1 the Pro bundle; keep selection and pager in sync.
    LaunchedEffect(pagerState.currentPage) {
        // Every page other than 0 maps to PRO, which with two pages means page 1; the effect also
        // runs on first composition while the pager is at page 0, so SelectBundle(LITE) is sent
        // once right away.
        val bundleType = when (pagerState.currentPage) {
            0 -> ClawBundleType.LITE
            else -> ClawBundleType.PRO
        }
        onIntent(ClawPaymentIntent.SelectBundle(bundleType))
    }

    // Reverse direction: when the state's bundle changes, move the pager to its page.
    LaunchedEffect(uiState.bundleType) {
        val targetPage = if (uiState.bundleType == ClawBundleType.LITE) 0 else 1
        // The guard stops the two effects from feeding each other: a swipe to page 1 sends PRO,
        // the state becomes PRO, the target is 1, which is already current, so no scroll starts.
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // Taken from the pager rather than uiState, so the background and buy button colors switch as
    // soon as the page changes, before the intent has updated the state.
    val isPro = pagerState.currentPage == 1

    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        ClawPaymentBackground(isPro = isPro)
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.statusBarsPadding())
            TopBar(onBack = onBack, onOrders = onOrders)
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f) gives this scrolling block all height left after the top bar and the
            // bottom block, so the buy button and agreement toggle stay pinned at the bottom while
            // the plan content scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                UserInfoSection(uiState = uiState)
                Spacer(modifier = Modifier.height(20.dp))
                // A tab tap sends the intent and also animates the pager; once the pager reaches
                // the page, the currentPage effect sends SelectBundle for the same type again, so
                // one tap reaches the view model twice.
                BundleTabSelector(
                    selectedBundle = uiState.bundleType,
                    isBundle = uiState.isBundle,
                    onSelect = { bundleType ->
                        onIntent(ClawPaymentIntent.SelectBundle(bundleType))
                        coroutineScope.launch {
                            val pageIndex = when (bundleType) {
                                ClawBundleType.LITE -> 0
                                ClawBundleType.PRO -> 1
                            }
                            pagerState.animateScrollToPage(pageIndex)
                        }
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Both pages get the same uiState; each picks its own product by index inside
                // ClawPaymentPage.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth()
                ) { pageIndex ->
                    ClawPaymentPage(uiState = uiState, onIntent = onIntent, pageScope = this, pageIndex = pageIndex)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Enabled only when a pass status exists and it is not paid: null status gives false,
            // isPaid true gives false, isPaid false gives true.
            val canBuy = uiState.clawPassStatus != null && uiState.clawPassStatus?.isPaid == false
            // Discount and price text come from uiState, while the color scheme follows the pager
            // page through isPro; onClick hands onBuyClick the flag read in this recomposition and
            // a setter that writes the remembered state.
            BuyNowButton(
                discountPercent = uiState.discountPercent,
                priceText = uiState.displayPriceText,
                isPro = isPro,
                enabled = canBuy,
                onClick = { onBuyClick(context, onBuy, isVideoAgreed) { isVideoAgreed = it } }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // ActionButton.Show gets the current flag and a lambda that flips it, so the user can
            // agree ahead of a tap or withdraw the agreement.
            ActionButton.Show(isVideoAgreed, { isVideoAgreed = !isVideoAgreed })
            Spacer(modifier = Modifier.height(16.dp))
            // An empty Spacer with navigationBarsPadding is exactly as tall as the navigation bar
            // inset, matching the status bar spacer at the top.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Decides whether a buy tap needs the agreement dialog first; it reads the flag by value, so it
 * acts on the state as of the last recomposition.
 */
private fun onBuyClick(
    context: Context,
    onBuy: () -> Unit,
    isVideoAgreed: Boolean,
    setIsVideoAgreed: (Boolean) -> Unit
) {
    // Without agreement, buying starts only inside the dialog callback, so nothing is bought until
    // AgreementDialogs calls it; the flag is set true before onBuy so a later tap skips the
    // dialog.
    if (!isVideoAgreed) {
        AgreementDialogs.showBuyAgreementDialog(context) {
            setIsVideoAgreed(true)
            onBuy()
        }
    } else {
        onBuy()
    }
}

/**
 * Draws a 240dp band behind the top of the screen; both gradients end in black so the band blends
 * into the black root Box below it.
 */
@Composable
private fun ClawPaymentBackground(isPro: Boolean) {
    val gradientBrush = if (isPro) {
        Brush.verticalGradient(colors = listOf(Color(0xFFDA6B43), Color(0xFF000000)))
    } else {
        Brush.verticalGradient(
            colors = listOf(
                Color(0xFFC6AD6A), Color(0xFF785D2A), Color(0xFF000000)
            )
        )
    }

    // The gradient Box fills the band first and the watermark is drawn over it, pinned to the top
    // end corner.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(240.dp), contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier.fillMaxSize().background(gradientBrush))
        Image(
            painter = painterResource(id = CreditStrings.ic_claw_payment_watermark),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Close button on the left and the orders label on the right, pushed apart by SpaceBetween in a
 * 44dp row.
 */
@Composable
private fun TopBar(onBack: () -> Unit, onOrders: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // clip comes before background and clickable, so both the tint and the press ripple are
        // circular.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.1f))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "✕", color = Color.White, fontSize = 16.sp)
        }
        // The orders text is itself the click target, so the tappable area is just the text
        // bounds.
        Text(
            text = stringResource(id = StringIds.p_claw_order),
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.clickable(onClick = onOrders)
        )
    }
}

/**
 * Left: avatar, name and plan badge; right: a pill with remaining and daily minutes that links to
 * the pass purchase when allowed.
 */
@Composable
private fun UserInfoSection(uiState: ClawPaymentUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) lets this side shrink, so a long name ellipsizes on one line instead of
        // pushing the minutes pill off screen.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AsyncImage(
                model = uiState.userAvatar,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF3A3A3A)),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // An empty name falls back to the literal "User".
                Text(
                    text = uiState.userName.ifEmpty { "User" },
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The when is an expression and must cover every PlanType, so a new plan value
                // needs its own gradient and label here; the Pair carries the badge brush first
                // and the text second.
                val levelBrushAndText = when (uiState.planType) {
                    PlanType.FREE -> Pair(Brush.horizontalGradient(listOf(Color(0xFFE0DDFF), Color(0xFF94D8FF))), stringResource(id = StringIds.p_plan_free))
                    PlanType.STANDARD -> Pair(Brush.horizontalGradient(listOf(Color.White, Color(0xFFB4F2FE))), stringResource(id = StringIds.p_plan_standard))
                    PlanType.PREMIUM -> Pair(Brush.horizontalGradient(listOf(Color.White, Color(0xFFF7DFA8))), stringResource(id = StringIds.p_plan_premium))
                    PlanType.ULTIMATE -> Pair(Brush.horizontalGradient(listOf(Color.White, Color(0xFF9092FF))), stringResource(id = StringIds.p_plan_ultimate))
                }
                Box(
                    modifier = Modifier
                        .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(100.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = levelBrushAndText.second,
                        style = TextStyle(brush = levelBrushAndText.first, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        val context = LocalContext.current
        // True only when a status exists and it is paid or a trial; a null status gives null, and
        // null == true is false.
        val canEnterPass = uiState.clawPassStatus?.let { it.isPaid || it.isTrialUser } == true
        // Without the pass right, the Modifier is left unchanged, so the pill is not clickable and
        // the arrow below is not shown.
        Box(
            modifier = Modifier
                .then(if (canEnterPass) Modifier.clickable { PassNavigator.openPurchase(context) } else Modifier)
                .clip(RoundedCornerShape(40.dp))
                .background(Color(0x0A343D4F))
                .border(1.dp, Color(0x29FFFFFF), shape = RoundedCornerShape(40.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                val minutesStr = stringResource(id = StringIds.p_claw_minutes_suffix)
                // Seconds become fractional minutes through division by 60.0, so 90 seconds gives
                // 1.5 rather than 1; a null status shows 0.
                val dailyQuotaMinutes = (uiState.clawPassStatus?.dailyQuotaSeconds ?: 0L) / 60.0
                val remainedMinutes = (uiState.clawPassStatus?.remainSeconds ?: 0L) / 60.0
                // Both values go to NumberFormatter.format with 1 as the second argument before
                // display.
                val formattedDaily = NumberFormatter.format(dailyQuotaMinutes, 1)
                val formattedRemained = NumberFormatter.format(remainedMinutes, 1)
                // This color follows uiState.bundleType, not the pager page, and uses the same two
                // gradients as PlanDetailsContent.
                val timeAmountBrush = if (uiState.bundleType == ClawBundleType.PRO) {
                    Brush.horizontalGradient(listOf(Color(0xFFFFE2DD), Color(0xFFD7672A)))
                } else {
                    Brush.horizontalGradient(listOf(Color(0xFFFAF1C8), Color(0xFFBDA16C)))
                }
                // The remaining amount is drawn in the gradient, followed by a dimmed slash, the
                // daily amount and the minutes suffix, all in one Text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(brush = timeAmountBrush, fontWeight = FontWeight.SemiBold)) { append("$formattedRemained") }
                        withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.7f))) { append("/$formattedDaily$minutesStr") }
                    },
                    fontSize = 13.sp
                )
                if (canEnterPass) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        painter = painterResource(id = DrawableIds.common_ic_arrows_advance),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier carries the weight so both tabs split the row evenly; padding sits inside
 * clickable, so the padded area is also tappable.
 */
@Composable
private fun BundleTab(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) Color.White.copy(alpha = 0.12f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color.White.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Labels switch to the bundle variants when isBundle is true; the highlight follows selectedBundle
 * from state, so it moves only after the intent has updated the state.
 */
@Composable
private fun BundleTabSelector(selectedBundle: ClawBundleType, isBundle: Boolean, onSelect: (ClawBundleType) -> Unit) {
    // stringResource takes one of two ids chosen by isBundle, so each label updates whenever that
    // flag changes.
    val liteText = stringResource(id = if (isBundle) StringIds.p_claw_lite_bundle else StringIds.p_claw_lite)
    val proText = stringResource(id = if (isBundle) StringIds.p_claw_pro_bundle else StringIds.p_claw_pro)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color.White.copy(alpha = 0.06f), RoundedCornerShape(24.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each tab only reports its type; scrolling the pager is done by the caller's onSelect.
        BundleTab(
            text = liteText,
            selected = selectedBundle == ClawBundleType.LITE,
            modifier = Modifier.weight(1f),
            onClick = { onSelect(ClawBundleType.LITE) }
        )
        BundleTab(
            text = proText,
            selected = selectedBundle == ClawBundleType.PRO,
            modifier = Modifier.weight(1f),
            onClick = { onSelect(ClawBundleType.PRO) }
        )
    }
}

/**
 * One pager page: a plan summary card with a brighter privileges panel nested inside it.
 */
@Composable
private fun ClawPaymentPage(
    uiState: ClawPaymentUiState,
    onIntent: (ClawPaymentIntent) -> Unit,
    pageScope: PagerScope,
    pageIndex: Int
) {
    // Page 0 reads liteProduct and every other page proProduct; either may be null, in which case
    // the values below fall back.
    val targetProduct: SubscriptionProduct? = if (pageIndex == 0) uiState.liteProduct else uiState.proProduct
    val price = targetProduct?.price
    val originalPrice = targetProduct?.originalPrice
    // The product's monthly gift credits, or 0 when the product or field is null; only the bundle
    // layout shows this number.
    val dailyQuota = targetProduct?.creditsMonthlyGift ?: 0

    // The inner panel repeats the 8% white background on top of the outer one, so over black it
    // reaches about 15% white (1 - 0.92 × 0.92 ≈ 0.15).
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            PlanDetailsContent(credits = dailyQuota, isPro = pageIndex == 1, isBundle = uiState.isBundle)
        }
        // background is applied before padding, so the rounded panel covers the padding area as
        // well.
        Column(modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp)).padding(top = 24.dp, bottom = 16.dp).padding(horizontal = 16.dp)) {
            MemberPrivilegesContent(isBundle = uiState.isBundle, isPro = pageIndex == 1)
        }
    }
}

/**
 * Pro and Lite get the same gradients used by the minutes pill; isBundle picks a two-column layout
 * with minutes and credits, otherwise a single larger minutes headline.
 */
@Composable
private fun PlanDetailsContent(credits: Int, isPro: Boolean, isBundle: Boolean) {
    val brush = if (isPro) {
        Brush.horizontalGradient(listOf(Color(0xFFFFE2DD), Color(0xFFD7672A)))
    } else {
        Brush.horizontalGradient(listOf(Color(0xFFFAF1C8), Color(0xFFBDA16C)))
    }

    // The credits value reaches only the bundle layout; the normal layout shows minutes alone.
    if (isBundle) {
        BundlePlanDetails(brush = brush, credits = credits, isPro = isPro)
    } else {
        NormalPlanDetails(brush = brush, isPro = isPro)
    }
}

/**
 * Only the headline sits in its own Column; the texts after it have no wrapper, so they go into
 * the caller's Column, which centers them horizontally.
 */
@Composable
private fun NormalPlanDetails(brush: Brush, isPro: Boolean) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(id = if (isPro) StringIds.p_claw_minutes_pro else StringIds.p_claw_minutes_lite),
            style = TextStyle(brush = brush, fontSize = 32.sp, fontWeight = FontWeight.SemiBold)
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = stringResource(id = StringIds.p_claw_calc_per_day), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center, style = CenteredTextStyle)
    }
    // This spacer and the texts below belong to the parent Column, not the headline Column above.
    Spacer(modifier = Modifier.height(2.dp))
    val minutesText = stringResource(id = if (isPro) StringIds.p_claw_video_count_pro else StringIds.p_claw_video_count_lite)
    val videoUnit = stringResource(id = StringIds.p_claw_video_unit)
    // The approximation mark and the unit are dimmed, and the count string between them uses the
    // plan gradient.
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.5f))) { append("≈") }
            withStyle(style = SpanStyle(brush = brush)) { append(minutesText) }
            withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.5f))) { append(videoUnit) }
        },
        fontSize = 12.sp, textAlign = TextAlign.Center, style = CenteredTextStyle
    )
    Spacer(modifier = Modifier.height(2.dp))
    Text(text = stringResource(id = StringIds.p_claw_video_calc_note), color = Color.White.copy(alpha = 0.3f), fontSize = 10.sp, textAlign = TextAlign.Center, style = CenteredTextStyle)
}

/**
 * Two weighted halves, minutes and credits, split by a thin divider, with a 14dp image centered
 * over the Box and so drawn on top of the divider.
 */
@Composable
private fun BundlePlanDetails(brush: Brush, credits: Int, isPro: Boolean) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = if (isPro) StringIds.p_claw_minutes_pro else StringIds.p_claw_minutes_lite),
                    style = TextStyle(brush = brush, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                )
                Text(text = stringResource(id = StringIds.p_claw_calc_per_day), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 14.sp)
            }
            // align(CenterVertically) overrides the row's Top alignment for the 64dp divider
            // alone.
            Box(modifier = Modifier.align(Alignment.CenterVertically).width(1.dp).height(64.dp).background(Color.White.copy(alpha = 0.05f)))
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The credit count is printed through toString with no grouping, so 1200 shows as
                // "1200".
                Text(text = credits.toString(), style = TextStyle(brush = brush, fontSize = 20.sp, fontWeight = FontWeight.SemiBold))
                Text(text = stringResource(id = StringIds.p_claw_credits_monthly), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 14.sp)
            }
        }
        // Drawn after the Row in a Center-aligned Box, so it lands in the middle, over the row.
        Image(painter = painterResource(id = CreditStrings.ic_claw_payment_watermark2), contentDescription = null, modifier = Modifier.size(14.dp))
    }
    // Like the normal layout, these texts go into the caller's Column; fillMaxWidth with
    // TextAlign.Center centers each line across the card.
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.5f))) { append("≈") }
            withStyle(style = SpanStyle(brush = brush)) { append(stringResource(id = if (isPro) StringIds.p_claw_video_count_pro else StringIds.p_claw_video_count_lite)) }
            withStyle(style = SpanStyle(color = Color.White.copy(alpha = 0.5f))) { append(stringResource(id = StringIds.p_claw_video_unit)) }
        },
        fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), style = CenteredTextStyle
    )
    Text(text = stringResource(id = StringIds.p_claw_video_calc_note), color = Color.White.copy(alpha = 0.3f), fontSize = 10.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), style = CenteredTextStyle)
}

/**
 * Lists the privileges; the bundle variant adds an agent row after AI creation and a
 * standard-benefits row at the end, giving six rows instead of four.
 */
@Composable
private fun MemberPrivilegesContent(isBundle: Boolean, isPro: Boolean) {
    // Pro uses the same gradient as elsewhere; Lite uses its own pair of stops for this badge.
    val brush = if (isPro) {
        Brush.horizontalGradient(listOf(Color(0xFFFFE2DD), Color(0xFFD7672A)))
    } else {
        Brush.horizontalGradient(listOf(Color(0xFFF5EAC0), Color(0xFFC3AF64)))
    }

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(id = StringIds.p_claw_member_privileges), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.width(4.dp))
        // The fixed 20dp height with a 12sp line height and no font padding keeps the one-line
        // badge text vertically centered.
        Box(modifier = Modifier.height(20.dp).background(brush, shape = RoundedCornerShape(4.dp)).padding(horizontal = 8.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = StringIds.p_claw_premium_benefits),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 12.sp,
                maxLines = 1,
                style = LocalTextStyle.current.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
    Spacer(modifier = Modifier.height(20.dp))
    // Rows are separated by 10dp spacers placed between them, so no gap follows the last row.
    PrivilegeItem(title = stringResource(id = StringIds.p_claw_priv_ai_creation), subtitle = stringResource(id = StringIds.p_claw_priv_ai_creation_sub))
    Spacer(modifier = Modifier.height(10.dp))
    // Bundle-only row; its trailing spacer keeps the 10dp gap before the model row.
    if (isBundle) {
        PrivilegeItem(title = stringResource(id = StringIds.p_claw_priv_agent), subtitle = stringResource(id = StringIds.p_claw_priv_agent_sub))
        Spacer(modifier = Modifier.height(10.dp))
    }
    // Subtitle lines are joined with "\n" into one string, so they render as separate lines in a
    // single Text.
    PrivilegeItem(
        title = stringResource(id = StringIds.p_claw_priv_model),
        subtitle = stringResource(id = StringIds.p_claw_priv_model_sub1) + "\n" + stringResource(id = StringIds.p_claw_priv_model_sub2)
    )
    Spacer(modifier = Modifier.height(10.dp))
    PrivilegeItem(title = stringResource(id = StringIds.p_claw_priv_image), subtitle = stringResource(id = StringIds.p_claw_priv_image_sub))
    Spacer(modifier = Modifier.height(10.dp))
    // No subtitle is passed, so this row shows only its title.
    PrivilegeItem(title = stringResource(id = StringIds.p_claw_priv_editing))
    // The spacer sits inside the branch, so the editing row stays last with no trailing gap when
    // not bundled.
    if (isBundle) {
        Spacer(modifier = Modifier.height(10.dp))
        PrivilegeItem(
            title = stringResource(id = StringIds.p_claw_priv_standard_benefits),
            subtitle = stringResource(id = StringIds.p_claw_priv_standard_credits) + "\n" + stringResource(id = StringIds.p_claw_priv_standard_discount) + "\n" + stringResource(id = StringIds.p_claw_priv_standard_fast)
        )
    }
}

/**
 * Check mark and a title column; the subtitle is drawn only when non-null and non-empty, while the
 * 2dp spacer after the title is always emitted.
 */
@Composable
private fun PrivilegeItem(title: String, subtitle: String? = null) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(text = "✓", color = Color(0xFF888888), fontSize = 12.sp, fontWeight = FontWeight.Medium, style = CenteredTextStyle)
        Spacer(modifier = Modifier.width(10.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, style = CenteredTextStyle)
            Spacer(modifier = Modifier.height(2.dp))
            // isNullOrEmpty smart-casts subtitle to a non-null String inside this branch.
            if (!subtitle.isNullOrEmpty()) {
                Text(text = subtitle, color = Color.White.copy(alpha = 0.45f), fontSize = 12.sp, style = CenteredTextStyle)
            }
        }
    }
}

/**
 * Buy button; disabled shows it dimmed and drops the click handler, and an empty price leaves only
 * the prefix text.
 */
@Composable
private fun BuyNowButton(discountPercent: Int, priceText: String, isPro: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    // Pro stacks three backgrounds, each drawn over the previous one: a solid fill, a horizontal
    // gradient darker at both edges and lighter in the middle, then a white sheen that fades to
    // transparent by 30% of the height; Lite is plain white with black text.
    val bgModifier = if (isPro) {
        Modifier
            .background(Color(0xFFFF5B4C))
            .background(
                Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0.0f to Color(0xFFD7672A),
                        0.5f to Color(0xFFFF9387),
                        1.0f to Color(0xFFD7672A)
                    )
                )
            )
            .background(
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to Color.White.copy(alpha = 0.25f),
                        0.30f to Color.Transparent
                    )
                )
            )
    } else {
        Modifier.background(Color.White)
    }
    val textColor = if (isPro) Color.White else Color.Black

    // The 40% alpha sits on the outer Box, so the whole button, text included, is dimmed when
    // disabled.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 32.dp)
        .then(if (!enabled) Modifier.alpha(0.4f) else Modifier), contentAlignment = Alignment.TopStart) {
        // clickable comes after clip, so the ripple stays inside the rounded shape; it is omitted
        // when disabled, so taps then do nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(16.dp))
                .then(bgModifier)
                .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = StringIds.p_claw_buy_now_prefix), color = textColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    // With an empty price text, the spacer and price are skipped, so the prefix
                    // stays centered alone.
                    if (priceText.isNotEmpty()) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(text = priceText, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp)
                    }
                }
                // The per-month line uses the button's text color at 30% alpha.
                Text(
                    text = stringResource(id = StringIds.p_claw_per_month),
                    color = textColor.copy(alpha = 0.3f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, lineHeight = 11.sp
                )
            }
        }
    }
}
