package ir.dalvatec.shop.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Raw palette. DalvatecColors maps most of these onto Material color roles. BgAlt and TintDeep are
 * used only through those roles.
 */
object Dalvatec {
    val Bg          = Color(0xFFF7F5EF)   // page background
    val BgAlt       = Color(0xFFFAF8F3)
    val Card        = Color(0xFFFFFFFF)   // pure white (cards, surfaces)
    val Green       = Color(0xFF1B4332)   // primary green
    val GreenDark   = Color(0xFF14352A)
    val Leaf        = Color(0xFF2D6A4F)   // gradient mid
    val LeafLight   = Color(0xFF40916C)   // gradient end
    val Tint        = Color(0xFFE9F2EB)
    val TintDeep    = Color(0xFFD8EAD9)
    val TextMain    = Color(0xFF1A2E22)
    val TextBody    = Color(0xFF333333)   // body copy
    val TextMuted   = Color(0xFF5A6B60)   // secondary labels
    val Line        = Color(0xFFD8E2DA)
    val Red         = Color(0xFFE63946)
    val OnGreen     = Color(0xFFFFFFFF)

    /**
     * With no start or end given, the gradient runs diagonally from the top-left to the
     * bottom-right corner of the area it fills.
     */
    val HeroGradient = Brush.linearGradient(listOf(Green, Leaf, LeafLight))
    /**
     * Runs top to bottom over the filled height and stops at Leaf, without LeafLight.
     */
    val HeroGradientVertical = Brush.verticalGradient(listOf(Green, Leaf))
}
