/*
 * Delivers the loaded product list, or a failure message.
 */
package com.lanrenia.minigame.listener;

import com.lanrenia.minigame.data.bean.ProductBean;

import java.util.List;

public interface ProductListener {
    void onSuccess(List<ProductBean> beans);

    void onFailed(String msg);
}
