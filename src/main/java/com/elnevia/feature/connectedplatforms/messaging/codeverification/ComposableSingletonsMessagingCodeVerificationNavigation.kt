/*
 * Builds and holds, inside one Kotlin object, a fixed table of composable lambda instances. Each
 * is made by composableLambdaInstance from an integer key, the tracked flag false, and a reference
 * to a function whose name embeds that same key. The fields are initialized in declaration order
 * the first time the object is accessed, so each instance exists once for the life of the process
 * and is not rebuilt on recomposition. Every field is private and typed as (Composer, Int) ->
 * Unit, the shape Compose uses for a composable that takes no arguments of its own.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// ComposableSingletons holder for the messaging code verification navigation.
// Each field is a Compose-generated composable lambda, keyed by its group key.
object `ComposableSingletons$MessagingCodeVerificationNavigationKt` {
    /**
     * composableLambdaInstance takes the key, the tracked flag and the body, and returns the
     * instance stored here. The field name is built from the key with a minus sign written as an
     * underscore, so the key -2105240605 yields `_lambda$_2105240605`. The referenced body follows
     * the same rule as `lambda__2105240605$lambda$0`. When an entry is added or edited, the key,
     * field name and body name should be changed together so the three stay in step.
     */
    private var `_lambda$_2105240605`: (Composer, Int) -> Unit = composableLambdaInstance(-2105240605,
            false,
            ::`lambda__2105240605$lambda$0`) as (Composer, Int) -> Unit
    /**
     * Passing false as the tracked flag means the instance does not record the recompose scopes
     * that call it. It is therefore not set up to invalidate its callers if its body were swapped.
     * Here the body is a fixed function reference, given once at initialization.
     */
    private var `_lambda$_751518626`: (Composer, Int) -> Unit = composableLambdaInstance(-751518626,
            false,
            ::`lambda__751518626$lambda$0`) as (Composer, Int) -> Unit
    /**
     * composableLambdaInstance returns a ComposableLambda, whose invoke yields Any?, and the cast
     * narrows that to a Unit-returning two-argument function. Generic types are erased on the JVM,
     * so the check at run time only confirms a two-argument function object, not the Composer, Int
     * or Unit parts.
     */
    private var `_lambda$_1474201313`: (Composer, Int) -> Unit = composableLambdaInstance(-1474201313,
            false,
            ::`lambda__1474201313$lambda$0`) as (Composer, Int) -> Unit
    /**
     * A positive key drops the leading underscores: 578957444 gives the field `lambda$578957444`
     * and the body `lambda_578957444$lambda$0`. That is a single underscore before the digits,
     * where a negative key gives two.
     */
    private var `lambda$578957444`: (Composer, Int) -> Unit = composableLambdaInstance(578957444,
            false,
            ::`lambda_578957444$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1824442540`: (Composer, Int) -> Unit = composableLambdaInstance(-1824442540,
            false,
            ::`lambda__1824442540$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$2022255887`: (Composer, Int) -> Unit = composableLambdaInstance(2022255887,
            false,
            ::`lambda_2022255887$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1825852082`: (Composer, Int) -> Unit = composableLambdaInstance(-1825852082,
            false,
            ::`lambda__1825852082$lambda$0`) as (Composer, Int) -> Unit
    /**
     * The Int argument of each instance is the change bitmask that Compose passes alongside the
     * Composer with every composable call. Callers supply both, and these fields take no other
     * parameters.
     */
    private var `_lambda$_130275469`: (Composer, Int) -> Unit = composableLambdaInstance(-130275469,
            false,
            ::`lambda__130275469$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$543647813`: (Composer, Int) -> Unit = composableLambdaInstance(543647813,
            false,
            ::`lambda_543647813$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1566915264`: (Composer, Int) -> Unit = composableLambdaInstance(1566915264,
            false,
            ::`lambda_1566915264$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1264473085`: (Composer, Int) -> Unit = composableLambdaInstance(1264473085,
            false,
            ::`lambda_1264473085$lambda$0`) as (Composer, Int) -> Unit
    /**
     * The key 1182114146 and the key 1182115785 further down differ only in their lower digits,
     * yet each names its own body. An entry copied from a neighbour therefore needs its key and
     * both names replaced, or two fields would point at one body under different keys.
     */
    private var `lambda$1182114146`: (Composer, Int) -> Unit = composableLambdaInstance(1182114146,
            false,
            ::`lambda_1182114146$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1457391321`: (Composer, Int) -> Unit = composableLambdaInstance(-1457391321,
            false,
            ::`lambda__1457391321$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$2124629452`: (Composer, Int) -> Unit = composableLambdaInstance(2124629452,
            false,
            ::`lambda_2124629452$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1746518619`: (Composer, Int) -> Unit = composableLambdaInstance(1746518619,
            false,
            ::`lambda_1746518619$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1207506474`: (Composer, Int) -> Unit = composableLambdaInstance(-1207506474,
            false,
            ::`lambda__1207506474$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1891932753`: (Composer, Int) -> Unit = composableLambdaInstance(1891932753,
            false,
            ::`lambda_1891932753$lambda$0`) as (Composer, Int) -> Unit
    /**
     * composableLambdaInstance is a plain call, not a composable one, and uses no remember. That
     * is why it can run in this object's initializer with no Composer at hand; the Composer only
     * arrives when the stored instance is invoked.
     */
    private var `_lambda$_1089811402`: (Composer, Int) -> Unit = composableLambdaInstance(-1089811402,
            false,
            ::`lambda__1089811402$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$568841585`: (Composer, Int) -> Unit = composableLambdaInstance(568841585,
            false,
            ::`lambda_568841585$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$878616492`: (Composer, Int) -> Unit = composableLambdaInstance(878616492,
            false,
            ::`lambda_878616492$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_218969961`: (Composer, Int) -> Unit = composableLambdaInstance(-218969961,
            false,
            ::`lambda__218969961$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1543523076`: (Composer, Int) -> Unit = composableLambdaInstance(-1543523076,
            false,
            ::`lambda__1543523076$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1218869013`: (Composer, Int) -> Unit = composableLambdaInstance(-1218869013,
            false,
            ::`lambda__1218869013$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1406359386`: (Composer, Int) -> Unit = composableLambdaInstance(-1406359386,
            false,
            ::`lambda__1406359386$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_2140490178`: (Composer, Int) -> Unit = composableLambdaInstance(-2140490178,
            false,
            ::`lambda__2140490178$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$569253219`: (Composer, Int) -> Unit = composableLambdaInstance(569253219,
            false,
            ::`lambda_569253219$lambda$0`) as (Composer, Int) -> Unit
    /**
     * All initializers run once, in source order, when the object is first touched. If one of them
     * threw, the JVM would fail the whole object's initialization with
     * ExceptionInInitializerError. Later uses of the object would then fail with
     * NoClassDefFoundError rather than retrying.
     */
    private var `_lambda$_1365687644`: (Composer, Int) -> Unit = composableLambdaInstance(-1365687644,
            false,
            ::`lambda__1365687644$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1155309665`: (Composer, Int) -> Unit = composableLambdaInstance(-1155309665,
            false,
            ::`lambda__1155309665$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1713296668`: (Composer, Int) -> Unit = composableLambdaInstance(1713296668,
            false,
            ::`lambda_1713296668$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1086790935`: (Composer, Int) -> Unit = composableLambdaInstance(1086790935,
            false,
            ::`lambda_1086790935$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1182115785`: (Composer, Int) -> Unit = composableLambdaInstance(1182115785,
            false,
            ::`lambda_1182115785$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1700465262`: (Composer, Int) -> Unit = composableLambdaInstance(1700465262,
            false,
            ::`lambda_1700465262$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1990542202`: (Composer, Int) -> Unit = composableLambdaInstance(-1990542202,
            false,
            ::`lambda__1990542202$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$923960427`: (Composer, Int) -> Unit = composableLambdaInstance(923960427,
            false,
            ::`lambda_923960427$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$2127558646`: (Composer, Int) -> Unit = composableLambdaInstance(2127558646,
            false,
            ::`lambda_2127558646$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1679289777`: (Composer, Int) -> Unit = composableLambdaInstance(1679289777,
            false,
            ::`lambda_1679289777$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1544647700`: (Composer, Int) -> Unit = composableLambdaInstance(-1544647700,
            false,
            ::`lambda__1544647700$lambda$0`) as (Composer, Int) -> Unit
    /**
     * Referencing the body with :: only creates a function object at this point. The body itself
     * does not run until Compose invokes the stored instance with a Composer and change flags.
     */
    private var `lambda$150928913`: (Composer, Int) -> Unit = composableLambdaInstance(150928913,
            false,
            ::`lambda_150928913$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$195540602`: (Composer, Int) -> Unit = composableLambdaInstance(195540602,
            false,
            ::`lambda_195540602$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1094112907`: (Composer, Int) -> Unit = composableLambdaInstance(-1094112907,
            false,
            ::`lambda__1094112907$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1547625724`: (Composer, Int) -> Unit = composableLambdaInstance(-1547625724,
            false,
            ::`lambda__1547625724$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1422788457`: (Composer, Int) -> Unit = composableLambdaInstance(1422788457,
            false,
            ::`lambda_1422788457$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$2068795294`: (Composer, Int) -> Unit = composableLambdaInstance(2068795294,
            false,
            ::`lambda_2068795294$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1881304921`: (Composer, Int) -> Unit = composableLambdaInstance(1881304921,
            false,
            ::`lambda_1881304921$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1891240397`: (Composer, Int) -> Unit = composableLambdaInstance(-1891240397,
            false,
            ::`lambda__1891240397$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$818503000`: (Composer, Int) -> Unit = composableLambdaInstance(818503000,
            false,
            ::`lambda_818503000$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1719772977`: (Composer, Int) -> Unit = composableLambdaInstance(-1719772977,
            false,
            ::`lambda__1719772977$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1509394998`: (Composer, Int) -> Unit = composableLambdaInstance(-1509394998,
            false,
            ::`lambda__1509394998$lambda$0`) as (Composer, Int) -> Unit
    /**
     * No two fields in this object share a key, negative or positive, so each instance can be told
     * apart by its key alone.
     */
    private var `_lambda$_843205662`: (Composer, Int) -> Unit = composableLambdaInstance(-843205662,
            false,
            ::`lambda__843205662$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1383544391`: (Composer, Int) -> Unit = composableLambdaInstance(1383544391,
            false,
            ::`lambda_1383544391$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_119632000`: (Composer, Int) -> Unit = composableLambdaInstance(-119632000,
            false,
            ::`lambda__119632000$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1705564475`: (Composer, Int) -> Unit = composableLambdaInstance(1705564475,
            false,
            ::`lambda_1705564475$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1748331577`: (Composer, Int) -> Unit = composableLambdaInstance(-1748331577,
            false,
            ::`lambda__1748331577$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$306880130`: (Composer, Int) -> Unit = composableLambdaInstance(306880130,
            false,
            ::`lambda_306880130$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$542731195`: (Composer, Int) -> Unit = composableLambdaInstance(542731195,
            false,
            ::`lambda_542731195$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1555818720`: (Composer, Int) -> Unit = composableLambdaInstance(1555818720,
            false,
            ::`lambda_1555818720$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_828064103`: (Composer, Int) -> Unit = composableLambdaInstance(-828064103,
            false,
            ::`lambda__828064103$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1227147604`: (Composer, Int) -> Unit = composableLambdaInstance(1227147604,
            false,
            ::`lambda_1227147604$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$113436201`: (Composer, Int) -> Unit = composableLambdaInstance(113436201,
            false,
            ::`lambda_113436201$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1126523726`: (Composer, Int) -> Unit = composableLambdaInstance(1126523726,
            false,
            ::`lambda_1126523726$lambda$0`) as (Composer, Int) -> Unit
    /**
     * Each field lives in a singleton object, so passing one of them as content hands over the
     * same instance on every composition instead of allocating a new lambda.
     */
    private var `lambda$926660304`: (Composer, Int) -> Unit = composableLambdaInstance(926660304,
            false,
            ::`lambda_926660304$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_1313095285`: (Composer, Int) -> Unit = composableLambdaInstance(-1313095285,
            false,
            ::`lambda__1313095285$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$602226514`: (Composer, Int) -> Unit = composableLambdaInstance(602226514,
            false,
            ::`lambda_602226514$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1615314039`: (Composer, Int) -> Unit = composableLambdaInstance(1615314039,
            false,
            ::`lambda_1615314039$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$94976393`: (Composer, Int) -> Unit = composableLambdaInstance(94976393,
            false,
            ::`lambda_94976393$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_531529340`: (Composer, Int) -> Unit = composableLambdaInstance(-531529340,
            false,
            ::`lambda__531529340$lambda$0`) as (Composer, Int) -> Unit
    private var `_lambda$_935218887`: (Composer, Int) -> Unit = composableLambdaInstance(-935218887,
            false,
            ::`lambda__935218887$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1979283742`: (Composer, Int) -> Unit = composableLambdaInstance(1979283742,
            false,
            ::`lambda_1979283742$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$703797532`: (Composer, Int) -> Unit = composableLambdaInstance(703797532,
            false,
            ::`lambda_703797532$lambda$0`) as (Composer, Int) -> Unit
    private var `lambda$1222147009`: (Composer, Int) -> Unit = composableLambdaInstance(1222147009,
            false,
            ::`lambda_1222147009$lambda$0`) as (Composer, Int) -> Unit
    /**
     * This is the last entry of the table. A new entry would be appended here with a key not yet
     * used above and a body named after that key by the same underscore rule, since only the
     * naming keeps each key paired with its body.
     */
    private var `lambda$1017886059`: (Composer, Int) -> Unit = composableLambdaInstance(1017886059,
            false,
            ::`lambda_1017886059$lambda$0`) as (Composer, Int) -> Unit
}
