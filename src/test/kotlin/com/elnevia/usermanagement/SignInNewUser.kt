package com.elnevia.usermanagement

import com.elnevia.corecomponent.CoreComponentProvider

/**
 * Registers a new account on the stand-in server through the app's API client, logs it in and keeps
 * it as the signed-in user, as the log-in screen leaves it.
 */
fun CoreComponentProvider.signInNewUser(password: String = "pw-123456"): com.elnevia.networkmodule.model.User {
    val core = provideCoreComponent().baseSubComponentBuilder().build()
    val api = core.defaultApi()
    val email = "user-${java.util.UUID.randomUUID()}@example.com"
    awaitAnswer<com.elnevia.networkmodule.model.W3WApiResponse> {
        api.register(com.elnevia.networkmodule.body.SignUpBody.buildSignUpBody("Ana", "Lee", email, password, "GB", false, "en", null), it)
    }
    val token = awaitAnswer<com.elnevia.networkmodule.model.LoginResponse> {
        api.login(com.elnevia.networkmodule.model.LoginBody(email, password), it)
    }.authToken!!
    val user = awaitAnswer<com.elnevia.networkmodule.model.User> { api.getUser(token, it) }.apply { authToken = token }
    core.userManager().saveUser(user)
    core.appPrefsManager().whenLoggedIn = System.currentTimeMillis()
    return user
}

/** What the app's API [request] hands its callback, running the main looper meanwhile (where Retrofit calls back on a device); a failure fails the test. */
fun <T> awaitAnswer(request: (com.elnevia.networkmodule.CallbackInterface<T>) -> Unit): T {
    var answer: Result<T?>? = null
    request(object : com.elnevia.networkmodule.CallbackInterface<T> {
        override fun success(response: T?) { answer = Result.success(response) }
        override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
            answer = Result.failure(AssertionError("$errorCode $errorMessage"))
        }
    })
    val end = System.currentTimeMillis() + 30_000
    while (answer == null && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return answer!!.getOrThrow()!!
}

/**
 * On a device Retrofit sees the Dalvik VM and calls back on the main thread, where the app's callbacks touch
 * their views and start their work; under the JVM it would call back on OkHttp's threads. Retrofit reads the
 * VM's name once, as its Platform class loads.
 */
fun retrofitCallsBackOnTheMainThread() {
    val vm = System.getProperty("java.vm.name")
    System.setProperty("java.vm.name", "Dalvik")
    try {
        Class.forName("retrofit2.Platform", true, com.elnevia.networkmodule.CallbackInterface::class.java.classLoader)
    } finally {
        System.setProperty("java.vm.name", vm)
    }
}
