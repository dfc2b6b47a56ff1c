/*
 * Shows a Compose privacy dialog that the user cannot dismiss, and that asks them to confirm four
 * agreement items before they can continue. PrivacyDialog owns four remembered flags and passes
 * their values and setters down to the stateless PrivacyDialogContent. PrivacyDialogContent
 * derives an "agree all" state from the flags and allows the accept button only when that state is
 * true. Each row is a CheckboxItem: tapping its icon flips one flag, and tapping its text, when a
 * handler is given, opens the matching agreement page in CommonWebActivity. Back presses and
 * outside taps are ignored, so removing the dialog is left to the caller.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.brivetia.agent.feature.common.web.CommonWebActivity

/**
 * 隐私权协议弹窗
 * 显示内容：标题 + 隐私协议内容 + 用户确认复选框 + 操作按钮（同意/不同意）
 * 用户必须勾选所有确认项才能点击"同意并继续"
 */

// ==================== 颜色定义 ====================
private val dialogSurfaceColor = Color(0xFF16181B)     // 弹窗背景色
/**
 * ARGB with alpha 0x14, about 8% opaque white, so the reject button shows as a faint pill over the
 * dark dialog surface.
 */
private val rejectButtonColor = Color(0x14FFFFFF)
/**
 * Same value as checkIconColor, so the disclaimer text matches the filled check icons.
 */
private val disclaimerColor = Color(0xFF5765F2)        // 免责声明文字颜色
/**
 * Fill of the circle behind the white tick when a row is checked; unchecked rows use a translucent
 * black fill with a white ring instead.
 */
private val checkIconColor = Color(0xFF5765F2)

/**
 * 隐私权协议弹窗主入口，客户端不能主动关闭弹窗
 *
 * @param onAccept 用户点击"同意并继续"的回调
 * @param onReject 用户点击"不同意"的回调
 */
@Composable
fun PrivacyDialog(
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    // Captured once here and passed down, because the text-click lambdas call
    // CommonWebActivity.start outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // These flags live in remember, so they survive recomposition but start false again whenever
    // the dialog re-enters composition; they are not saved across activity recreation.
    var isPolicyChecked by remember { mutableStateOf(false) }
    var isShareChecked by remember { mutableStateOf(false) }
    var isTermsChecked by remember { mutableStateOf(false) }
    var isCollectChecked by remember { mutableStateOf(false) }

    //防止通过系统返回手势关闭弹窗
    Dialog(
        onDismissRequest = {
            //do nothing
        },
        // 创建自定义的 DialogProperties
        properties = androidx.compose.ui.window.DialogProperties(
            dismissOnBackPress = false, // 禁用返回按键和手势
            dismissOnClickOutside = false, // 禁用点击外部区域
            usePlatformDefaultWidth = false // 不使用平台默认宽度
        )
    ) {
        // The content only reads values and reports changes through these setters, so all four
        // flags stay owned by PrivacyDialog.
        PrivacyDialogContent(
            context = context,
            isPolicyChecked = isPolicyChecked,
            isShareChecked = isShareChecked,
            isTermsChecked = isTermsChecked,
            isCollectChecked = isCollectChecked,
            onPolicyCheckedChange = { isPolicyChecked = it },
            onShareCheckedChange = { isShareChecked = it },
            onTermsCheckedChange = { isTermsChecked = it },
            onCollectCheckedChange = { isCollectChecked = it },
            onAccept = onAccept,
            onReject = onReject,
        )
    }
}

/**
 * 隐私权协议弹窗内容
 */
@Composable
private fun PrivacyDialogContent(
    context: Context,
    isPolicyChecked: Boolean,
    isShareChecked: Boolean,
    isTermsChecked: Boolean,
    isCollectChecked: Boolean,
    onPolicyCheckedChange: (Boolean) -> Unit,
    onShareCheckedChange: (Boolean) -> Unit,
    onTermsCheckedChange: (Boolean) -> Unit,
    onCollectCheckedChange: (Boolean) -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    // 是否全选（所有协议都已阅读并同意）
    val isAllChecked =
        isPolicyChecked && isTermsChecked && isShareChecked && isCollectChecked

    // 更新所有选项的选中状态
    val updateAllChecked: (Boolean) -> Unit = { checked ->
        onPolicyCheckedChange(checked)
        onShareCheckedChange(checked)
        onTermsCheckedChange(checked)
        onCollectCheckedChange(checked)
    }

    // With usePlatformDefaultWidth false, this Box fills the whole window and centers the card.
    // The card's width is the window width minus 32dp on each side, because that padding is
    // applied before clip and background.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // 弹窗主体
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp))
                .background(dialogSurfaceColor)
                .padding(16.dp)
        ) {
            // 标题
            Text(
                text = stringResource(StringResourceIds.privacy_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            // Spacing between the title and the scrollable agreement text; the same 16dp gap
            // follows the text box.
            Spacer(Modifier.height(16.dp))

            // 协议内容区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(309.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(contentCardColor)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopStart
            ) {
                // The box around this text has a fixed height of 309dp, and verticalScroll comes
                // after its padding. Long text therefore scrolls inside the padded area, while
                // short text sits at the top and leaves empty space below it.
                Text(
                    text = stringResource(StringResourceIds.privacy_content1),
                    fontSize = 12.sp,
                    lineHeight = 19.2.sp,
                    color = contentTextColor
                )
            }

            Spacer(Modifier.height(16.dp))

            // 复选框区域
            // 隐私政策同意复选框
            CheckboxItem(
                checked = isPolicyChecked,
                text = stringResource(StringResourceIds.privacy_checkbox_privacy_policy),
                onCheckedChange = { onPolicyCheckedChange(it) },
                onClick = {
                    // 跳转到隐私政策页面
                    CommonWebActivity.start(context, AgreementUrls.PRIVACY_POLICY)
                }
            )
            // Rows are shown in the order policy, terms, share, collect, with 4dp between them;
            // the agree-all row comes last.
            Spacer(Modifier.height(4.dp))

            // 服务条款同意复选框
            CheckboxItem(
                checked = isTermsChecked,
                text = stringResource(StringResourceIds.privacy_checkbox_terms_of_service),
                onCheckedChange = { onTermsCheckedChange(it) },
                onClick = {
                    // 跳转到服务条款页面
                    CommonWebActivity.start(
                        context,
                        AgreementUrls.TERMS_OF_SERVICE
                    )
                }
            )

            Spacer(Modifier.height(4.dp))

            // 第三方信息共享列表同意复选框
            CheckboxItem(
                checked = isShareChecked,
                text = stringResource(StringResourceIds.privacy_checkbox_info_share_list),
                onCheckedChange = { onShareCheckedChange(it) },
                onClick = {
                    // 跳转到信息共享列表页面
                    CommonWebActivity.start(
                        context,
                        AgreementUrls.INFO_SHARE_LIST
                    )
                }
            )

            Spacer(Modifier.height(4.dp))

            // 第三方信息收集列表同意复选框
            CheckboxItem(
                checked = isCollectChecked,
                text = stringResource(StringResourceIds.privacy_checkbox_info_collect_list),
                onCheckedChange = { onCollectCheckedChange(it) },
                onClick = {
                    // 跳转到信息收集列表页面
                    CommonWebActivity.start(
                        context,
                        AgreementUrls.INFO_COLLECT_LIST
                    )
                }
            )

            // The agree-all row is checked only when all four flags are true. Tapping it passes
            // the opposite of that value to updateAllChecked. With three of four checked, one tap
            // sets all four to true; with all four checked, one tap clears them all. Its text has
            // no onClick, so tapping the text does nothing.
            Spacer(Modifier.height(4.dp))

            // 全选复选框
            CheckboxItem(
                checked = isAllChecked,
                text = stringResource(StringResourceIds.privacy_checkbox_agree_all),
                onCheckedChange = { checked -> updateAllChecked(checked) }
            )

            Spacer(Modifier.height(8.dp))

            // 免责声明
            Text(
                text = stringResource(StringResourceIds.privacy_disclaimer),
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                color = disclaimerColor
            )

            // Two buttons of equal weight share the row width, with 16dp between them.
            Spacer(Modifier.height(16.dp))

            // 操作按钮区域
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // "同意并继续"按钮 -> 只有全选后才可点击
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(if (isAllChecked) Color.White else Color.White.copy(alpha = 0.5f))
                        .then(if (isAllChecked) Modifier.clickable { onAccept() } else Modifier),
                    contentAlignment = Alignment.Center
                ) {
                    // When not every item is checked, both the background and the label drop to
                    // 50% alpha. The Box above attaches clickable only when isAllChecked is true,
                    // so taps in the dimmed state are ignored and show no ripple.
                    Text(
                        text = stringResource(StringResourceIds.accept),
                        color = if (isAllChecked) Color.Black else Color.Black.copy(alpha = 0.5f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // "不同意"按钮
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(rejectButtonColor)
                        .clickable { onReject() },
                    contentAlignment = Alignment.Center
                ) {
                    // Unlike accept, this button is always clickable and calls onReject no matter
                    // which items are checked.
                    Text(
                        text = stringResource(StringResourceIds.not_accept),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * 复选框项
 *
 * @param checked 是否选中
 * @param text 复选框显示文字
 * @param onCheckedChange 选中状态变化回调
 * @param onClick 文本点击回调，如果为null则文本不可点击
 */
@Composable
private fun CheckboxItem(
    checked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    onClick: (() -> Unit)? = null,
) {
    // The minimum height of 24dp keeps single-line rows aligned; rows with wrapped text grow
    // taller, with the icon centered vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the icon toggles the flag. Because padding comes before clickable and the 20dp size
        // is added inside PrivacyCheckIcon, the touch area is the 20dp square and excludes the 4dp
        // side padding.
        PrivacyCheckIcon(
            checked = checked,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .clickable { onCheckedChange(!checked) }
        )
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            modifier = if (onClick != null) {
                // Tapping the text runs onClick (opening an agreement page) and does not change
                // the checked state.
                Modifier.clickable { onClick() }
            } else {
                Modifier
            }
        )
    }
}


/**
 * Draws the round check indicator on a 20dp Canvas, scaling every dp value with the screen density
 * through toPx.
 */
@Composable
private fun PrivacyCheckIcon(
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    // drawCircle defaults to the canvas center (10dp, 10dp). A 7.5dp radius gives a 15dp circle
    // with a 2.5dp margin on each side.
    Canvas(modifier = modifier.size(20.dp)) {
        val radius = 7.5f.dp.toPx()
        // The stroke is centered on the radius, so the unchecked ring covers 6.875dp to 8.125dp
        // from the center.
        val strokeWidth = 1.25f.dp.toPx()
        if (checked) {
            drawCircle(color = checkIconColor, radius = radius)
            // The tick is built in 20dp box coordinates. It goes down-right 2.5dp by 2.5dp from
            // (6.667, 10) to (9.167, 12.5), then up 5dp over about 4.17dp to (13.333, 7.5).
            val path = Path().apply {
                moveTo(6.667f.dp.toPx(), 10f.dp.toPx())
                lineTo(9.167f.dp.toPx(), 12.5f.dp.toPx())
                lineTo(13.333f.dp.toPx(), 7.5f.dp.toPx())
            }
            // Round caps and joins soften the tick's ends and its corner; the 1.667dp width is
            // thicker than the unchecked ring.
            drawPath(
                path = path,
                color = Color.White,
                style = Stroke(width = 1.667f.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        } else {
            // The fill is drawn first so the white outline drawn next sits on top of it.
            drawCircle(color = Color(0x29000000), radius = radius)
            drawCircle(color = Color.White, radius = radius, style = Stroke(width = strokeWidth))
        }
    }
}

/**
 * These properties are declared below the composables that read them. Top-level properties are set
 * up when the file's class loads, which happens before any composable here can run, so the order
 * has no effect.
 */
private val contentCardColor = Color(0x0AFFFFFF)
/**
 * White at alpha 0xA3, about 64% opaque, which makes the agreement text dimmer than the title.
 */
private val contentTextColor = Color(0xA3FFFFFF)
