/*
 * Renders one dialog card per compliance step: an identity form with a consent checkbox, a
 * restriction notice, an emergency-contact form and a notice that needs confirming. Data flows one
 * way: fields are read from LiveCompliancePanelState, and every user action goes back out as a
 * LiveComplianceIntent through onIntent, or through onDismiss to close. Each step fills the shared
 * ComplianceCard layout, which stacks title, message, optional form content, the primary button
 * and optional trailing content. Text fields keep their own TextFieldValue, run each edit through
 * a per-field filter and length cap, forward the result, and realign when the state's text changes
 * from outside.
 */
package com.brivetia.agent.feature.livechat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.common.web.CommonWebActivity
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceIntent
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceStep
import unnamed.AgreementUrls
import unnamed.LiveCompliancePanelState
import unnamed.R
import unnamed.limitLength
import java.util.Locale

/**
 * Styling shared by every card, field and icon below. The white-based colours differ only in
 * alpha, which gives separate grey levels for secondary text, hints, field fills and borders.
 */
private val cardShape = RoundedCornerShape(24.dp)
private val smallCornerShape = RoundedCornerShape(12.dp)
private val cardBackground = Color(0xFF16181B)
/**
 * Also used as the outline of the unchecked circle in CheckIcon, so the checkbox and the field
 * borders stay the same grey.
 */
private val borderColor = Color.White.copy(alpha = 0.10f)
private val secondaryTextColor = Color.White.copy(alpha = 0.60f)
private val hintTextColor = Color.White.copy(alpha = 0.40f)
private val subtleBackground = Color.White.copy(alpha = 0.05f)
private val accentColor = Color(0xFF5865F2)
private val errorColor = Color(0xFFFF5A5F)

/**
 * Entry point that chooses the card for the current step. It holds no state of its own, so the
 * caller decides which step is shown and when the card goes away.
 */
@Composable
fun LiveComplianceContent(
    step: LiveComplianceStep,
    uiState: LiveCompliancePanelState,
    onIntent: (LiveComplianceIntent) -> Unit,
    onDismiss: () -> Unit,
) {
    // The branches cover the four step constants listed here, so each step maps to exactly one
    // card.
    when (step) {
        LiveComplianceStep.IDENTITY -> LiveIdentityComplianceContent(uiState, onDismiss, onIntent)
        // The restriction card only needs onDismiss because it sends no intent and only ever
        // closes.
        LiveComplianceStep.MINOR_RESTRICTION -> LiveMinorRestrictionComplianceContent(onDismiss)
        LiveComplianceStep.EMERGENCY_CONTACT -> LiveEmergencyContactComplianceContent(uiState, onDismiss, onIntent)
        LiveComplianceStep.SENIOR_NOTICE -> LiveSeniorNoticeComplianceContent(uiState, onDismiss, onIntent)
    }
}

@Composable
private fun LiveIdentityComplianceContent(
    uiState: LiveCompliancePanelState,
    onDismiss: () -> Unit,
    onIntent: (LiveComplianceIntent) -> Unit,
) {
    // One flag drives both the red border on the two identity inputs and the error line under
    // them, so they always appear and disappear together.
    val hasError = uiState.identityError != null
    // showExtraContent must be true for extraContent to appear at all. The agreement row is passed
    // as belowButtonContent, so it sits under the submit button and brings its own 24dp gap.
    ComplianceCard(
        title = stringResource(R.string.live_compliance_identity_title),
        message = stringResource(R.string.live_compliance_identity_message),
        buttonText = stringResource(R.string.live_compliance_identity_button),
        submitting = uiState.submitting,
        onConfirm = { onIntent(LiveComplianceIntent.SubmitIdentity) },
        onClose = onDismiss,
        showExtraContent = true,
        extraContent = {
            IdentityCardFields(uiState = uiState, onIntent = onIntent, hasError = hasError)
        },
        belowButtonContent = {
            Spacer(modifier = Modifier.height(24.dp))
            AgreementRow(
                checked = uiState.agreed,
                onCheckedChange = { onIntent(LiveComplianceIntent.ToggleAgreement(it)) },
            )
        },
    )
}

@Composable
private fun LiveMinorRestrictionComplianceContent(
    onDismiss: () -> Unit,
) {
    // Passes submitting = false, so the button is always enabled. Both the button and the close
    // cross call onDismiss, which means this step cannot move the flow forward.
    ComplianceCard(
        title = stringResource(R.string.live_compliance_minor_title),
        message = stringResource(R.string.live_compliance_minor_message),
        buttonText = stringResource(R.string.live_compliance_minor_button),
        submitting = false,
        onConfirm = onDismiss,
        onClose = onDismiss,
        showExtraContent = false,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun LiveSeniorNoticeComplianceContent(
    uiState: LiveCompliancePanelState,
    onDismiss: () -> Unit,
    onIntent: (LiveComplianceIntent) -> Unit,
) {
    // There are no extra fields, so confirming only sends ConfirmSeniorNotice. The explicit
    // TextAlign.Start matches ComplianceCard's default.
    ComplianceCard(
        title = stringResource(R.string.live_compliance_senior_title),
        message = stringResource(R.string.live_compliance_senior_message),
        buttonText = stringResource(R.string.live_compliance_senior_button),
        submitting = uiState.submitting,
        onConfirm = { onIntent(LiveComplianceIntent.ConfirmSeniorNotice) },
        onClose = onDismiss,
        showExtraContent = false,
        textAlign = TextAlign.Start,
    )
}

@Composable
private fun LiveEmergencyContactComplianceContent(
    uiState: LiveCompliancePanelState,
    onDismiss: () -> Unit,
    onIntent: (LiveComplianceIntent) -> Unit,
) {
    // Unlike the identity card, this one passes no belowButtonContent, so no agreement row appears
    // under the submit button.
    ComplianceCard(
        title = stringResource(R.string.live_compliance_emergency_title),
        message = stringResource(R.string.live_compliance_emergency_message),
        buttonText = stringResource(R.string.live_compliance_submit),
        submitting = uiState.submitting,
        onConfirm = { onIntent(LiveComplianceIntent.SubmitEmergencyContact) },
        onClose = onDismiss,
        showExtraContent = true,
        extraContent = {
            EmergencyContactContent(uiState = uiState, onIntent = onIntent)
        },
    )
}

/**
 * Fixed-width card layout used by every step. The close cross is placed at the top-right corner of
 * the Box, while the column underneath lays out title, message, optional content, button and
 * trailing content from top to bottom.
 */
@Composable
private fun ComplianceCard(
    title: String,
    message: String,
    buttonText: String,
    submitting: Boolean,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    showExtraContent: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    extraContent: @Composable () -> Unit = {},
    belowButtonContent: @Composable () -> Unit = {},
) {
    // The order of modifiers matters here: clip comes before background so the fill follows the
    // 24dp rounded shape, and padding comes last so the 24dp inset applies inside the border.
    Box(
        modifier = Modifier
            .width(320.dp)
            .clip(cardShape)
            .background(cardBackground)
            .border(width = 1.dp, color = borderColor, shape = cardShape)
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The cross is a Box child aligned to TopEnd, not part of the Column, so it does not push
        // the title down.
        CloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onClick = onClose,
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = secondaryTextColor,
                fontSize = 14.sp,
                lineHeight = 21.sp,
                textAlign = textAlign,
            )
            // When the flag is false, extraContent is never called and its 20dp spacer is skipped
            // too, so the message is followed directly by the 24dp gap before the button.
            if (showExtraContent) {
                Spacer(modifier = Modifier.height(20.dp))
                extraContent()
            }
            Spacer(modifier = Modifier.height(24.dp))
            // While a submission is in flight, the label switches to the submitting text and the
            // button is disabled, so repeated taps send no further intents.
            PrimaryButton(
                text = if (submitting) stringResource(R.string.live_compliance_submitting) else buttonText,
                enabled = !submitting,
                onClick = onConfirm,
            )
            // No spacer is added before this slot, so callers must supply their own gap. The
            // identity card does this with a 24dp spacer.
            belowButtonContent()
        }
    }
}

@Composable
private fun PrimaryButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Disabled state is shown only by dropping the accent fill to 58% alpha. clickable(enabled =
    // false) then ignores taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(accentColor.copy(alpha = if (enabled) 1f else 0.58f))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
        )
    }
}

@Composable
private fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole 24dp square takes taps while the cross is drawn
    // in the inner 14dp (24 − 2 × 5).
    Canvas(
        modifier = modifier
            .size(24.dp)
            .clickable(onClick = onClick)
            .padding(5.dp),
    ) {
        // The two lines run corner to corner across the padded canvas, forming an X.
        val strokeWidth = 1.5.dp.toPx()
        drawLine(
            color = Color.White.copy(alpha = 0.70f),
            start = Offset(0f, 0f),
            end = Offset(size.width, size.height),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
        drawLine(
            color = Color.White.copy(alpha = 0.70f),
            start = Offset(size.width, 0f),
            end = Offset(0f, size.height),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
    }
}

@Composable
private fun CheckIcon(
    checked: Boolean,
) {
    Canvas(modifier = Modifier.size(16.dp)) {
        // An 8dp radius in a 16dp canvas makes the circle fill the canvas when it is centred by
        // default.
        val radius = 8.dp.toPx()
        val strokeWidth = 1.dp.toPx()
        if (checked) {
            drawCircle(color = accentColor, radius = radius)
            // Checkmark points are given in dp inside the 16dp box and converted to pixels so the
            // tick scales with density: a short stroke down to (7, 10.5), then a longer one up to
            // the right.
            val path = Path().apply {
                moveTo(4.3.dp.toPx(), 8.dp.toPx())
                lineTo(7.dp.toPx(), 10.5.dp.toPx())
                lineTo(11.8.dp.toPx(), 5.7.dp.toPx())
            }
            drawPath(
                path = path,
                color = Color.White,
                style = Stroke(width = 1.6.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
        } else {
            // Unchecked shows only a 1dp outline in the border grey, with no fill.
            drawCircle(
                color = borderColor,
                radius = radius,
                style = Stroke(strokeWidth),
            )
        }
    }
}

@Composable
private fun ChevronDownIcon() {
    Canvas(modifier = Modifier.size(16.dp)) {
        // A V shape from (4, 6) down to (8, 10) and back up to (12, 6) dp, centred horizontally in
        // the 16dp box.
        val path = Path().apply {
            moveTo(4.dp.toPx(), 6.dp.toPx())
            lineTo(8.dp.toPx(), 10.dp.toPx())
            lineTo(12.dp.toPx(), 6.dp.toPx())
        }
        drawPath(
            path = path,
            color = secondaryTextColor,
            style = Stroke(width = 1.4.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

@Composable
private fun IdentityCardFields(
    uiState: LiveCompliancePanelState,
    onIntent: (LiveComplianceIntent) -> Unit,
    hasError: Boolean,
) {
    // Each keystroke becomes a ChangeRealName intent. The displayed text is whatever the state
    // sends back, so the state holder owns the stored value.
    ComplianceInput(
        value = uiState.realName,
        onValueChange = { onIntent(LiveComplianceIntent.ChangeRealName(it)) },
        placeholder = stringResource(R.string.live_compliance_real_name_hint),
        isError = hasError,
        inputTransform = ::realNameTransform,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // ID input goes through uppercasing and filtering before the ChangeIdNo intent is sent, so the
    // state only ever receives the filtered text.
    ComplianceInput(
        value = uiState.idNo,
        onValueChange = { onIntent(LiveComplianceIntent.ChangeIdNo(it)) },
        placeholder = stringResource(R.string.live_compliance_id_no_hint),
        isError = hasError,
        inputTransform = ::uppercaseIdTransform,
    )
    if (hasError) {
        Spacer(modifier = Modifier.height(8.dp))
        // identityError is used as a string resource id. The !! is covered by the hasError check
        // above, since this branch only runs when it is non-null.
        Text(
            text = stringResource(uiState.identityError!!),
            modifier = Modifier.fillMaxWidth(),
            color = errorColor,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )
    }
}

@Composable
private fun EmergencyContactContent(
    uiState: LiveCompliancePanelState,
    onIntent: (LiveComplianceIntent) -> Unit,
) {
    // No inputTransform is given, so the default passes every edit through unchanged and this
    // field gets no filter or length cap.
    ComplianceInput(
        value = uiState.contactName,
        onValueChange = { onIntent(LiveComplianceIntent.ChangeContactName(it)) },
        placeholder = stringResource(R.string.live_compliance_contact_name_hint),
    )
    Spacer(modifier = Modifier.height(12.dp))
    ComplianceInput(
        value = uiState.contactPhone,
        onValueChange = { onIntent(LiveComplianceIntent.ChangeContactPhone(it)) },
        placeholder = stringResource(R.string.live_compliance_contact_phone_hint),
        inputTransform = ::emergencyPhoneTransform,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The selector shows relationshipLabel but reports both a fixed key and its localized label.
    // The key drives logic and the label drives display.
    RelationshipSelector(
        value = uiState.relationshipLabel,
        onValueChange = { value, label -> onIntent(LiveComplianceIntent.ChangeRelationship(value, label)) },
    )
    // The free-text detail field appears only while the stored key is "other", the same key
    // RelationshipSelector emits for its last option.
    if (uiState.relationship == "other") {
        Spacer(modifier = Modifier.height(12.dp))
        ComplianceInput(
            value = uiState.relationshipDetail,
            onValueChange = { onIntent(LiveComplianceIntent.ChangeRelationshipDetail(it)) },
            placeholder = stringResource(R.string.live_compliance_relationship_detail_hint),
            inputTransform = ::relationshipDetailTransform,
        )
    }
}

@Composable
private fun AgreementRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The whole row toggles the checkbox by sending the inverse of the current checked value. The
    // row keeps no state of its own.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        CheckIcon(checked = checked)
        Spacer(modifier = Modifier.width(8.dp))
        // Context is read during composition so the link's click listener, which runs later
        // outside composition, can still start the web screen.
        val context = LocalContext.current
        val agreementPrefix = stringResource(R.string.live_compliance_agreement_prefix)
        val agreementLabel = stringResource(R.string.live_compliance_agreement_link)
        val annotated = buildAnnotatedString {
            append(agreementPrefix)
            // Only the appended label is wrapped as a clickable link. The prefix stays plain text
            // in the secondary colour, while the link span gets the accent colour with no
            // underline.
            withLink(
                link = LinkAnnotation.Clickable(
                    tag = "sensitive_info_consent",
                    styles = TextLinkStyles(style = SpanStyle(color = accentColor, textDecoration = TextDecoration.None)),
                    linkInteractionListener = { openLinkInWebView(context) },
                ),
            ) {
                append(agreementLabel)
            }
        }
        Text(
            text = annotated,
            color = secondaryTextColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )
    }
}

@Composable
private fun RelationshipSelector(
    value: String,
    onValueChange: (String, String) -> Unit,
) {
    // Open/closed state uses remember rather than rememberSaveable, so the menu comes back closed
    // after the composable is recreated.
    var expanded by remember { mutableStateOf(false) }
    // Keys are fixed strings while labels come from resources, so a language change alters only
    // what is shown, not the key sent with ChangeRelationship.
    val options = listOf(
        "parent" to stringResource(R.string.live_compliance_relationship_parent),
        "relative" to stringResource(R.string.live_compliance_relationship_relative),
        "friend" to stringResource(R.string.live_compliance_relationship_friend),
        "other" to stringResource(R.string.live_compliance_relationship_other),
    )
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .clip(smallCornerShape)
                .background(subtleBackground)
                .border(width = 1.dp, color = borderColor, shape = smallCornerShape)
                .clickable { expanded = true }
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty value shows the hint string in the dimmer hint colour. Once an option is
            // picked, its label is shown in white.
            Text(
                text = value.ifEmpty { stringResource(R.string.live_compliance_relationship_hint) },
                color = if (value.isEmpty()) hintTextColor else Color.White,
                fontSize = 14.sp,
                lineHeight = 21.sp,
                modifier = Modifier.weight(1f),
            )
            ChevronDownIcon()
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(cardBackground),
        ) {
            // Choosing an item reports the key and label together and then closes the menu, so
            // selection and dismissal happen in one tap.
            options.forEach { (optionValue, optionLabel) ->
                DropdownMenuItem(
                    text = { Text(text = optionLabel, color = Color.White, fontSize = 14.sp) },
                    onClick = {
                        onValueChange(optionValue, optionLabel)
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * Text field shared by every form. It keeps a local TextFieldValue for cursor and selection, uses
 * the value parameter as the text source, and runs each edit through inputTransform before
 * reporting it.
 */
@Composable
private fun ComplianceInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    inputTransform: (TextFieldValue, TextFieldValue) -> TextFieldValue = { _, next -> next },
) {
    // rememberSaveable with TextFieldValue.Saver keeps the text and cursor across recreation. The
    // initial value is only used the first time.
    var fieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(value)) }
    // Follow external value changes, keeping the cursor inside the new text
    if (fieldValue.text != value) {
        // This assignment happens during composition and collapses any selection to a caret. For
        // example, with "abcdef" and the caret at 6, an external change to "abc" coerces the caret
        // to 3.
        fieldValue = fieldValue.copy(
            text = value,
            selection = TextRange(fieldValue.selection.start.coerceIn(0, value.length)),
        )
    }
    // inputTransform receives the previous and the proposed value, so a filter can reject an edit
    // and keep the old text and caret.
    BasicTextField(
        value = fieldValue,
        onValueChange = { newValue ->
            val transformed = inputTransform(fieldValue, newValue)
            fieldValue = transformed
            if (transformed.text != value) {
                // The callback fires only when the filtered text really differs from the state. A
                // rejected keystroke still updates the local caret but sends no intent.
                onValueChange(transformed.text)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 21.sp,
        ),
        cursorBrush = SolidColor(Color.White),
        visualTransformation = visualTransformation,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .clip(smallCornerShape)
                    .background(subtleBackground)
                    .border(width = 1.dp, color = if (isError) errorColor else borderColor, shape = smallCornerShape)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The placeholder follows the external value, not the local field text, and is
                // drawn underneath innerTextField in the same Box.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = hintTextColor,
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                    )
                }
                innerTextField()
            }
        },
    )
}

/**
 * Hands the URL from AgreementUrls.getSensitiveInfoUrl to CommonWebActivity.start using the
 * context captured from composition.
 */
private fun openLinkInWebView(context: Context) {
    CommonWebActivity.start(context, AgreementUrls.getSensitiveInfoUrl())
}

/**
 * Name input is not filtered: the identity transformer keeps every character, and only the
 * 25-character maxLength is passed to limitLength.
 */
private fun realNameTransform(oldValue: TextFieldValue, newValue: TextFieldValue): TextFieldValue {
    return oldValue.limitLength(
        newValue = newValue,
        maxLength = 25,
        transformer = { input -> input },
    ).transformedLengthBefore()
}

private fun uppercaseIdTransform(oldValue: TextFieldValue, newValue: TextFieldValue): TextFieldValue {
    // Locale.ROOT keeps the uppercasing the same on every device, because a device's own locale
    // rules can change how letters map, as the Turkish dotted i does. For example, "12a3x" becomes
    // "12A3X" before sanitizeIdNumber is applied.
    val uppercaseValue = newValue.text.uppercase(Locale.ROOT)
    return oldValue.limitLength(
        newValue = newValue.copy(text = uppercaseValue),
        maxLength = 18,
        transformer = ::sanitizeIdNumber,
    ).transformedLengthBefore()
}

/**
 * Keeps digits and the letter x in either case. Continuing the example, "12A3X" becomes "123X".
 * Char.isDigit accepts any Unicode decimal digit, not only 0 to 9.
 */
private fun sanitizeIdNumber(raw: String): String {
    return raw.filter { it.isDigit() || it == 'x' || it == 'X' }
}

/**
 * Phone input keeps digits only, with maxLength 11 passed to limitLength.
 */
private fun emergencyPhoneTransform(oldValue: TextFieldValue, newValue: TextFieldValue): TextFieldValue {
    return oldValue.limitLength(
        newValue = newValue,
        maxLength = 11,
        transformer = ::extractDigits,
    ).transformedLengthBefore()
}

/**
 * Example: "(555) 12-34" becomes "5551234".
 */
private fun extractDigits(raw: String): String = raw.filter { it.isDigit() }

/**
 * Same setup as realNameTransform: characters pass through unchanged and only the 25-character
 * maxLength applies.
 */
private fun relationshipDetailTransform(oldValue: TextFieldValue, newValue: TextFieldValue): TextFieldValue {
    return oldValue.limitLength(
        newValue = newValue,
        maxLength = 25,
        transformer = { it },
    ).transformedLengthBefore()
}
