/*
 * Builds and keeps 71 composable lambda instances, one per private field, for the OTP code
 * verification navigation. Each field follows one pattern: composableLambdaInstance wraps a body
 * function reference under a fixed integer key, with tracking off, and the result is cast to
 * (Composer, Int) -> Unit. All fields are created together, in declaration order, when the object
 * is first used. No field is read or reassigned here. Each one is just a single stored instance
 * that stays the same for the life of the process.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the composable lambda singletons of the OTP code verification navigation screen,
// each one keyed by its Compose group key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$OTPCodeVerificationNavigationKt` {
    /**
     * The first argument is the Compose group key used whenever this lambda runs. It equals the
     * number in the field name, and every entry here uses a different key. Changing a key changes
     * the identity of that group between compositions, so Compose treats it as new content and
     * does not reuse what it remembered for the old key.
     */
    private var lambda1733564813: (Composer, Int) -> Unit = composableLambdaInstance(
        1733564813,
        false,
        ::lambda1733564813Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg672876088: (Composer, Int) -> Unit = composableLambdaInstance(
        -672876088,
        false,
        ::lambdaNeg672876088Body
    ) as (Composer, Int) -> Unit

    /**
     * As in every entry, the Int parameter carries the change bit flags that Compose passes
     * alongside the Composer. A caller invokes the lambda with the Composer of the composition it
     * is running in, not with a value of its own making.
     */
    private var lambdaNeg854750729: (Composer, Int) -> Unit = composableLambdaInstance(
        -854750729,
        false,
        ::lambdaNeg854750729Body
    ) as (Composer, Int) -> Unit

    /**
     * Passing false turns off tracking for this instance. That suits an entry that is built once
     * here and never rebuilt with a new block. An entry whose block had to be swapped during a
     * composition would need tracking on to invalidate its readers.
     */
    private var lambda1922982300: (Composer, Int) -> Unit = composableLambdaInstance(
        1922982300,
        false,
        ::lambda1922982300Body
    ) as (Composer, Int) -> Unit

    /**
     * The block parameter of composableLambdaInstance is typed Any, so this reference is not
     * checked against the (Composer, Int) shape at compile time. A body with a different parameter
     * list would still compile and fail only when the lambda is invoked.
     */
    private var lambdaNeg1195962050: (Composer, Int) -> Unit = composableLambdaInstance(
        -1195962050,
        false,
        ::lambdaNeg1195962050Body
    ) as (Composer, Int) -> Unit

    /**
     * Each initializer refers to a function, not to another field. Declaration order therefore
     * cannot leave an entry null while the object initializer is still running, even though later
     * entries are created after earlier ones.
     */
    private var lambda1201704633: (Composer, Int) -> Unit = composableLambdaInstance(
        1201704633,
        false,
        ::lambda1201704633Body
    ) as (Composer, Int) -> Unit

    private var lambda1925994982: (Composer, Int) -> Unit = composableLambdaInstance(
        1925994982,
        false,
        ::lambda1925994982Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg142222261: (Composer, Int) -> Unit = composableLambdaInstance(
        -142222261,
        false,
        ::lambdaNeg142222261Body
    ) as (Composer, Int) -> Unit

    private var lambda1041553647: (Composer, Int) -> Unit = composableLambdaInstance(
        1041553647,
        false,
        ::lambda1041553647Body
    ) as (Composer, Int) -> Unit

    private var lambda1351328554: (Composer, Int) -> Unit = composableLambdaInstance(
        1351328554,
        false,
        ::lambda1351328554Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg559785515: (Composer, Int) -> Unit = composableLambdaInstance(
        -559785515,
        false,
        ::lambdaNeg559785515Body
    ) as (Composer, Int) -> Unit

    private var lambda186730362: (Composer, Int) -> Unit = composableLambdaInstance(
        186730362,
        false,
        ::lambda186730362Body
    ) as (Composer, Int) -> Unit

    private var lambda1175604159: (Composer, Int) -> Unit = composableLambdaInstance(
        1175604159,
        false,
        ::lambda1175604159Body
    ) as (Composer, Int) -> Unit

    /**
     * Every entry is one shared object. A caller that passes it as a composable parameter gives
     * Compose the same instance on each recomposition, so an equality check on that parameter sees
     * no change.
     */
    private var lambdaNeg1462843228: (Composer, Int) -> Unit = composableLambdaInstance(
        -1462843228,
        false,
        ::lambdaNeg1462843228Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1044252411: (Composer, Int) -> Unit = composableLambdaInstance(
        -1044252411,
        false,
        ::lambdaNeg1044252411Body
    ) as (Composer, Int) -> Unit

    private var lambda697587776: (Composer, Int) -> Unit = composableLambdaInstance(
        697587776,
        false,
        ::lambda697587776Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg685835351: (Composer, Int) -> Unit = composableLambdaInstance(
        -685835351,
        false,
        ::lambdaNeg685835351Body
    ) as (Composer, Int) -> Unit

    private var lambda1009741262: (Composer, Int) -> Unit = composableLambdaInstance(
        1009741262,
        false,
        ::lambda1009741262Body
    ) as (Composer, Int) -> Unit

    private var lambda1438905691: (Composer, Int) -> Unit = composableLambdaInstance(
        1438905691,
        false,
        ::lambda1438905691Body
    ) as (Composer, Int) -> Unit

    private var lambda327870294: (Composer, Int) -> Unit = composableLambdaInstance(
        327870294,
        false,
        ::lambda327870294Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg589415313: (Composer, Int) -> Unit = composableLambdaInstance(
        -589415313,
        false,
        ::lambdaNeg589415313Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1302361836: (Composer, Int) -> Unit = composableLambdaInstance(
        -1302361836,
        false,
        ::lambdaNeg1302361836Body
    ) as (Composer, Int) -> Unit

    /**
     * The object initializer runs under JVM class initialization, which is thread-safe. If two
     * threads touch the object at the same time, both see the same fully built set of instances
     * rather than two competing copies.
     */
    private var lambda39233109: (Composer, Int) -> Unit = composableLambdaInstance(
        39233109,
        false,
        ::lambda39233109Body
    ) as (Composer, Int) -> Unit

    private var lambda1380175312: (Composer, Int) -> Unit = composableLambdaInstance(
        1380175312,
        false,
        ::lambda1380175312Body
    ) as (Composer, Int) -> Unit

    private var lambda354060758: (Composer, Int) -> Unit = composableLambdaInstance(
        354060758,
        false,
        ::lambda354060758Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1887747781: (Composer, Int) -> Unit = composableLambdaInstance(
        -1887747781,
        false,
        ::lambdaNeg1887747781Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1585735602: (Composer, Int) -> Unit = composableLambdaInstance(
        -1585735602,
        false,
        ::lambdaNeg1585735602Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1430467319: (Composer, Int) -> Unit = composableLambdaInstance(
        -1430467319,
        false,
        ::lambdaNeg1430467319Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1963032634: (Composer, Int) -> Unit = composableLambdaInstance(
        -1963032634,
        false,
        ::lambdaNeg1963032634Body
    ) as (Composer, Int) -> Unit

    private var lambda2144444289: (Composer, Int) -> Unit = composableLambdaInstance(
        2144444289,
        false,
        ::lambda2144444289Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1021908639: (Composer, Int) -> Unit = composableLambdaInstance(
        -1021908639,
        false,
        ::lambdaNeg1021908639Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1655767994: (Composer, Int) -> Unit = composableLambdaInstance(
        -1655767994,
        false,
        ::lambdaNeg1655767994Body
    ) as (Composer, Int) -> Unit

    /**
     * Keys may be negative, as here. Compose accepts any Int as a group key, so the sign has no
     * special meaning to the runtime.
     */
    private var lambda375048286: (Composer, Int) -> Unit = composableLambdaInstance(
        375048286,
        false,
        ::lambda375048286Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1462480765: (Composer, Int) -> Unit = composableLambdaInstance(
        -1462480765,
        false,
        ::lambdaNeg1462480765Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg217059616: (Composer, Int) -> Unit = composableLambdaInstance(
        -217059616,
        false,
        ::lambdaNeg217059616Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg2114360229: (Composer, Int) -> Unit = composableLambdaInstance(
        -2114360229,
        false,
        ::lambdaNeg2114360229Body
    ) as (Composer, Int) -> Unit

    private var lambda752628612: (Composer, Int) -> Unit = composableLambdaInstance(
        752628612,
        false,
        ::lambda752628612Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1315588631: (Composer, Int) -> Unit = composableLambdaInstance(
        -1315588631,
        false,
        ::lambdaNeg1315588631Body
    ) as (Composer, Int) -> Unit

    private var lambda1041272100: (Composer, Int) -> Unit = composableLambdaInstance(
        1041272100,
        false,
        ::lambda1041272100Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1198483489: (Composer, Int) -> Unit = composableLambdaInstance(
        -1198483489,
        false,
        ::lambdaNeg1198483489Body
    ) as (Composer, Int) -> Unit

    private var lambda1317753692: (Composer, Int) -> Unit = composableLambdaInstance(
        1317753692,
        false,
        ::lambda1317753692Body
    ) as (Composer, Int) -> Unit

    private var lambda604807169: (Composer, Int) -> Unit = composableLambdaInstance(
        604807169,
        false,
        ::lambda604807169Body
    ) as (Composer, Int) -> Unit

    /**
     * Deleting an entry changes nothing else in this object, since no entry depends on another.
     * The only link an entry has is to its body function through the reference in its third
     * argument.
     */
    private var lambdaNeg1687095160: (Composer, Int) -> Unit = composableLambdaInstance(
        -1687095160,
        false,
        ::lambdaNeg1687095160Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg346152957: (Composer, Int) -> Unit = composableLambdaInstance(
        -346152957,
        false,
        ::lambdaNeg346152957Body
    ) as (Composer, Int) -> Unit

    private var lambda896827979: (Composer, Int) -> Unit = composableLambdaInstance(
        896827979,
        false,
        ::lambda896827979Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1344980560: (Composer, Int) -> Unit = composableLambdaInstance(
        -1344980560,
        false,
        ::lambdaNeg1344980560Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1351498247: (Composer, Int) -> Unit = composableLambdaInstance(
        -1351498247,
        false,
        ::lambdaNeg1351498247Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1196229964: (Composer, Int) -> Unit = composableLambdaInstance(
        -1196229964,
        false,
        ::lambdaNeg1196229964Body
    ) as (Composer, Int) -> Unit

    private var lambda1151656250: (Composer, Int) -> Unit = composableLambdaInstance(
        1151656250,
        false,
        ::lambda1151656250Body
    ) as (Composer, Int) -> Unit

    private var lambda1670005727: (Composer, Int) -> Unit = composableLambdaInstance(
        1670005727,
        false,
        ::lambda1670005727Body
    ) as (Composer, Int) -> Unit

    private var lambda475620202: (Composer, Int) -> Unit = composableLambdaInstance(
        475620202,
        false,
        ::lambda475620202Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1799998235: (Composer, Int) -> Unit = composableLambdaInstance(
        -1799998235,
        false,
        ::lambdaNeg1799998235Body
    ) as (Composer, Int) -> Unit

    /**
     * The var modifier allows reassignment, but nothing in this object writes to any field after
     * initialization. Each field therefore keeps its first instance, which is what makes turning
     * tracking off workable.
     */
    private var lambdaNeg79835087: (Composer, Int) -> Unit = composableLambdaInstance(
        -79835087,
        false,
        ::lambdaNeg79835087Body
    ) as (Composer, Int) -> Unit

    private var lambda943432364: (Composer, Int) -> Unit = composableLambdaInstance(
        943432364,
        false,
        ::lambda943432364Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg80691757: (Composer, Int) -> Unit = composableLambdaInstance(
        -80691757,
        false,
        ::lambdaNeg80691757Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg163050696: (Composer, Int) -> Unit = composableLambdaInstance(
        -163050696,
        false,
        ::lambdaNeg163050696Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg509325309: (Composer, Int) -> Unit = composableLambdaInstance(
        -509325309,
        false,
        ::lambdaNeg509325309Body
    ) as (Composer, Int) -> Unit

    private var lambda513942142: (Composer, Int) -> Unit = composableLambdaInstance(
        513942142,
        false,
        ::lambda513942142Body
    ) as (Composer, Int) -> Unit

    private var lambda2038432577: (Composer, Int) -> Unit = composableLambdaInstance(
        2038432577,
        false,
        ::lambda2038432577Body
    ) as (Composer, Int) -> Unit

    private var lambda1956073638: (Composer, Int) -> Unit = composableLambdaInstance(
        1956073638,
        false,
        ::lambda1956073638Body
    ) as (Composer, Int) -> Unit

    private var lambda1169010106: (Composer, Int) -> Unit = composableLambdaInstance(
        1169010106,
        false,
        ::lambda1169010106Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg2102689739: (Composer, Int) -> Unit = composableLambdaInstance(
        -2102689739,
        false,
        ::lambdaNeg2102689739Body
    ) as (Composer, Int) -> Unit

    /**
     * A new entry should copy this three-argument form and choose a key that no other entry uses.
     * A repeated key would give two different lambdas the same group identity, and Compose could
     * match state from one to the other.
     */
    private var lambdaNeg1277106454: (Composer, Int) -> Unit = composableLambdaInstance(
        -1277106454,
        false,
        ::lambdaNeg1277106454Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg1359465393: (Composer, Int) -> Unit = composableLambdaInstance(
        -1359465393,
        false,
        ::lambdaNeg1359465393Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg404969293: (Composer, Int) -> Unit = composableLambdaInstance(
        -404969293,
        false,
        ::lambdaNeg404969293Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg592459666: (Composer, Int) -> Unit = composableLambdaInstance(
        -592459666,
        false,
        ::lambdaNeg592459666Body
    ) as (Composer, Int) -> Unit

    private var lambdaNeg737064815: (Composer, Int) -> Unit = composableLambdaInstance(
        -737064815,
        false,
        ::lambdaNeg737064815Body
    ) as (Composer, Int) -> Unit

    private var lambda1720373430: (Composer, Int) -> Unit = composableLambdaInstance(
        1720373430,
        false,
        ::lambda1720373430Body
    ) as (Composer, Int) -> Unit

    private var lambda2104358452: (Composer, Int) -> Unit = composableLambdaInstance(
        2104358452,
        false,
        ::lambda2104358452Body
    ) as (Composer, Int) -> Unit

    private var lambda1470499097: (Composer, Int) -> Unit = composableLambdaInstance(
        1470499097,
        false,
        ::lambda1470499097Body
    ) as (Composer, Int) -> Unit

    /**
     * This last field is created after the other 70. If its body reference fails to resolve,
     * object initialization throws, and every later access to the object fails along with it.
     */
    private var lambda1421142211: (Composer, Int) -> Unit = composableLambdaInstance(
        1421142211,
        false,
        ::lambda1421142211Body
    ) as (Composer, Int) -> Unit
}
