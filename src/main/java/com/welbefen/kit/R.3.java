package com.welbefen.kit;

public final class R {}
