package com.brivetia.websocket.state

/**
 * Where a SocketConnection stands. RECONNECTING follows an unexpected drop or a failed start and,
 * like IDLE and CLOSED, lets connect() start a new socket.
 */
enum class ConnectionState {
    IDLE,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    RECONNECTING
}
