/*
 * Shows a centered heading: a large white semibold title above a smaller gray subtitle, both read
 * from string resources. The caller's modifier comes first in the chain, so full width and padding
 * are added to it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.StringResourceIds as ClawStrings

@Composable
fun ApplyClawCaseHeader(modifier: Modifier = Modifier) {
  // Zero horizontal padding lets the text center across the full width; only 12 dp are added above
  // and below.
  Column(
    modifier = modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(ClawStrings.claw_case_list_title),
      color = Color.White,
      fontSize = 24.sp,
      fontWeight = FontWeight.SemiBold
    )

    Spacer(modifier = Modifier.height(4.dp))

    // Opaque light gray at 15 sp marks this line as secondary to the 24 sp title.
    Text(
      text = stringResource(ClawStrings.claw_ai_employee_title),
      color = Color(0xFFB4B4B4),
      fontSize = 15.sp
    )
  }
}
