package com.seldarel.xtlib_net.Model;

import java.io.Serializable;

/**
 * The bar code now shown: its PNG bytes and the code it holds.
 */
public class XTBarModel implements Serializable {

    private byte[] bar_images;
    private String code;

    public byte[] getBar_images() {
        return bar_images;
    }

    public void setBar_images(byte[] bar_images) {
        this.bar_images = bar_images;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
