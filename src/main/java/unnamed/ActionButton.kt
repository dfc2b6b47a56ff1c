/*
 * Draws a checkbox row for accepting the paid-service agreement, with the checked state owned by
 * the caller: checked comes in, and onToggle must flip it.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The purchase agreement row of the ClawPass page: a check box and the agreement's name. */
object ActionButton {
    @Composable
    fun Show(checked: Boolean, onToggle: () -> Unit) {
        // The whole row is one toggleable element with the checkbox role, so a tap anywhere on it,
        // including the label, calls onToggle.
        Row(
            modifier = Modifier
                .testTag("claw_pay_agreement")
                .toggleable(value = checked, role = Role.Checkbox, onValueChange = { onToggle() }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onCheckedChange leaves the box without its own click handling, so taps go
            // only through the row.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(checkedColor = Color(0xFFD7672A), uncheckedColor = Color(0x99FFFFFF))
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The two strings are joined directly, with no separator added.
            Text(
                text = stringResource(id = R.string.p_claw_agree_prefix) + stringResource(id = R.string.p_paid_service_agreement),
                color = Color(0x99FFFFFF),
                fontSize = 12.sp
            )
        }
    }
}
