package com.obronia.http;

// Held by CaipiaoHttp (CaipiaoHttp.dispatcher); the tree calls no member of it.
public final class RequestDispatcher {

    public RequestDispatcher() {
    }
}
