package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecryptor;

public class LoaderConstants {

    public static final String PRIMARY_TEXT =
            StringDecryptor.decrypt("");

    public static final String SECONDARY_TEXT =
            StringDecryptor.decrypt("");

    public static final String TERTIARY_TEXT =
            StringDecryptor.decrypt("");

    public final String label;
    public double ecpm;
    public BaseLoader owner;

    public LoaderConstants(String label) {
        this.label = label;
    }
}
