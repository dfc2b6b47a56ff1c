// Stands in for kyant backdrop's blur effect: records the radius on the effect scope (the stand-in draws the backdrop unblurred).
package com.kyant.backdrop.effects

import com.kyant.backdrop.BackdropEffectScope

fun BackdropEffectScope.blur(radius: Float) {
    blurRadius = radius
}
