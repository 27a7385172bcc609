package ir.dalvatec.shop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds each content block as one shared instance created when this object is first used. Every
 * composition then reuses the same lambda instead of allocating a new one. Field numbers do not
 * match the suffixes of the blocks they wrap (lambda_2 holds MainActivityLambda12), so find a
 * block by the field that holds it.
 */
internal object `ComposableSingletons$MainActivityKt` {
  /**
   * The Int key identifies this lambda's group in the composition. It must stay fixed for the same
   * block and must not be copied onto another block, or the runtime may treat two different
   * contents as one group. The false flag marks it untracked: no invalidation scope is kept for
   * it, which only holds while the wrapped block reads nothing it would need to recompose on. The
   * cast picks the arity callers invoke: Composer plus the Int change mask.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1289971551, false, MainActivityLambda1) as Function2<Composer, Int, Unit>

  /**
   * Every key in this object is distinct. Keep it that way when a field is added, since reusing a
   * key would make two contents share a group identity.
   */
  internal val lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2032691513, false, MainActivityLambda12) as Function2<Composer, Int, Unit>

  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1928692303, false, MainActivityLambda23) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1790337475, false, MainActivityLambda34) as Function2<Composer, Int, Unit>

  internal val lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1897253751, false, MainActivityLambda45) as Function2<Composer, Int, Unit>

  internal val lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-743289719, false, MainActivityLambda46) as Function2<Composer, Int, Unit>

  internal val lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-615675310, false, MainActivityLambda47) as Function2<Composer, Int, Unit>

  /**
   * Content slots run inside a RowScope take the scope as a leading receiver argument, so this one
   * is cast to Function3 rather than Function2. Kotlin's own function-type cast would count the
   * runtime lambda as arity 2 (its first FunctionN) and throw, so scoped casts unchecked.
   */
  internal val lambda_8: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-2000625524, false, MainActivityLambda48))

  internal val lambda_9: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1295582245, false, MainActivityLambda49) as Function2<Composer, Int, Unit>

  internal val lambda_10: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1452940353, false, MainActivityLambda2))

  internal val lambda_11: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1840645980, false, MainActivityLambda3) as Function2<Composer, Int, Unit>

  internal val lambda_12: Function2<Composer, Int, Unit> =
      composableLambdaInstance(749075947, false, MainActivityLambda4) as Function2<Composer, Int, Unit>

  /**
   * This one is typed for a ColumnScope receiver, so it can only fill a slot whose content lambda
   * is declared on ColumnScope.
   */
  internal val lambda_13: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1644254880, false, MainActivityLambda5))

  /**
   * This one is typed for a LazyItemScope receiver, so it can only be used as an item's content
   * inside a lazy list.
   */
  internal val lambda_14: Function3<LazyItemScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-506610642, false, MainActivityLambda6))

  internal val lambda_15: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(153578929, false, MainActivityLambda7))

  internal val lambda_16: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(502746430, false, MainActivityLambda8))

  internal val lambda_17: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(288812467, false, MainActivityLambda9))

  internal val lambda_18: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1285741890, false, MainActivityLambda10))

  internal val lambda_19: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1238976963, false, MainActivityLambda11))

  internal val lambda_20: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1360883168, false, MainActivityLambda13))

  internal val lambda_21: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-606778041, false, MainActivityLambda14))

  internal val lambda_22: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1788003947, false, MainActivityLambda15))

  internal val lambda_23: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1619223149, false, MainActivityLambda16) as Function2<Composer, Int, Unit>

  internal val lambda_24: Function2<Composer, Int, Unit> =
      composableLambdaInstance(979720788, false, MainActivityLambda17) as Function2<Composer, Int, Unit>

  internal val lambda_25: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1651475160, false, MainActivityLambda18))

  internal val lambda_26: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1181503242, false, MainActivityLambda19))

  internal val lambda_27: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1793512511, false, MainActivityLambda20))

  internal val lambda_28: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-181447789, false, MainActivityLambda21) as Function2<Composer, Int, Unit>

  internal val lambda_29: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1787330820, false, MainActivityLambda22) as Function2<Composer, Int, Unit>

  internal val lambda_30: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(395292031, false, MainActivityLambda24))

  internal val lambda_31: Function2<Composer, Int, Unit> =
      composableLambdaInstance(154157282, false, MainActivityLambda25) as Function2<Composer, Int, Unit>

  internal val lambda_32: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(623209296, false, MainActivityLambda26))

  internal val lambda_33: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-157450294, false, MainActivityLambda27))

  internal val lambda_34: Function2<Composer, Int, Unit> =
      composableLambdaInstance(510541157, false, MainActivityLambda28) as Function2<Composer, Int, Unit>

  internal val lambda_35: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-610485783, false, MainActivityLambda29))

  internal val lambda_36: Function2<Composer, Int, Unit> =
      composableLambdaInstance(734001674, false, MainActivityLambda30) as Function2<Composer, Int, Unit>

  internal val lambda_37: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1041605799, false, MainActivityLambda31))

  internal val lambda_38: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1396925544, false, MainActivityLambda32))

  internal val lambda_39: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-554594555, false, MainActivityLambda33))

  internal val lambda_40: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1396989098, false, MainActivityLambda35))

  internal val lambda_41: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-271479745, false, MainActivityLambda36))

  internal val lambda_42: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-2143940618, false, MainActivityLambda37))

  internal val lambda_43: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(428690179, false, MainActivityLambda38))

  internal val lambda_44: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-862055120, false, MainActivityLambda39))

  internal val lambda_45: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1010737960, false, MainActivityLambda40))

  internal val lambda_46: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(671392496, false, MainActivityLambda41))

  internal val lambda_47: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1435245285, false, MainActivityLambda42))

  internal val lambda_48: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1373008012, false, MainActivityLambda43) as Function2<Composer, Int, Unit>

  internal val lambda_49: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1098936963, false, MainActivityLambda44))

  @Suppress("UNCHECKED_CAST")
  private fun <T> scoped(block: Any): T = block as T
}
