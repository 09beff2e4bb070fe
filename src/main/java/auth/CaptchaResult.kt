package auth

/** The captcha and area-code results the navigation publishes are the ones the login screens listen for. */
typealias CaptchaResult = app.auth.CaptchaSolvedResult

typealias AreaCodeSelected = app.auth.AreaCodeSelectedResult
