package com.solbevex.member.bull.jiangyin.common

/**
 * The server answered, but its envelope says the request failed; message is the server's text for the member.
 */
class ApiException(message: String?) : RuntimeException(message)
