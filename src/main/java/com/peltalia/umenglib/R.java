package com.peltalia.umenglib;

public final class R {
}
