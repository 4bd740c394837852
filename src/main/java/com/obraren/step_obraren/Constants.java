package com.obraren.step_obraren;

public final class Constants {

    public static final Integer CODE = 94;
}
