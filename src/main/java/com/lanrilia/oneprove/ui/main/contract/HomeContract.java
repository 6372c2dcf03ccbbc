/*
 * Declares the three roles of the home screen's model-view-presenter split. Model sends the API
 * calls and reports through NetworkRequestInterface.State. Presenter takes a parameter map from
 * the view and calls the matching Model method. View receives the outcomes as beans. Presenter is
 * a BasePresenter typed with this View and Model, and that base supplies the references between
 * them.
 */
package com.lanrilia.oneprove.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.lanrilia.oneprove.bean.BaseBean;
import com.lanrilia.oneprove.bean.BaseDataBean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;

import java.util.HashMap;

public interface HomeContract {
    interface Model extends BaseModel {
        void getAppUpdateInfo(HashMap<String, Object> map, NetworkRequestInterface.State state);

        void putApplicationInfo(HashMap<String, Object> map, NetworkRequestInterface.State state);

        void getConfigData(HashMap<String, Object> map, NetworkRequestInterface.State state);
    }

    interface View extends BaseView {
        void returnAppUpdateInfo(BaseDataBean bean);

        void returnApplicationInfo(BaseBean bean);

        void returnQuestionInfo(BaseDataBean bean);

        void returnGetConfigData(BaseDataBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAppUpdateInfo(HashMap<String, Object> map);

        public abstract void putApplicationInfo(HashMap<String, Object> map);

        public abstract void getConfigData(HashMap<String, Object> map);
    }
}
