package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.view.View;
import android.widget.EditText;

import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

/**
 * <p>
 * 报名字段 接口.
 */
public interface FieldViewProxy {


    /*
    * 报名字段
    * @return ApplyField
    * */
    ApplyField getField();

    /*
    * 设置报名字段
    * @param field 报名字段
    * */
    void setField(ApplyField field);

    /*
    * 返回当前编辑框的值。
    * 注意此方法没有做非空判断,如果设置了非空的话，不应该调用此方法，必须先调用validate()做非空判断。
    * @return Object
    * */
    Object getValue();

    /*
    * 返回此代理实现的作为单一字段类型的view.
    * @return View
    * */
    View getView();

    /*
    * @return String 返回字段类型
    * */
    String getFieldType();


    /*
    * 对编辑框的值进行校验
    * @return String 返回校验结果，为null表示校验通过,字符串表示校验失败信息
    * */
    String validate();

    /*
    * 获取EditText列表，基本上只有文本输入控件才有，其他控件返回null
    * @return List<EditText>
    * */
    List<EditText> getEditList();
}
