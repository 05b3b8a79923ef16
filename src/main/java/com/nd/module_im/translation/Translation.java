package com.nd.module_im.translation;

import android.support.annotation.Keep;
import android.text.Html;
import android.util.Log;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.widget.chat_listitem.ITranslationNotifier;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.IMulTranslationCallback;
import com.nd.sdp.translation.ITranslationCallback;
import com.nd.sdp.translation.ITranslator;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

/**
 * 此类定义聊天消息的翻译
 */
@Keep
public class Translation {

    /** 此消息翻译后内容的扩展字段KEY */
    public static final String EXT_KEY_TRANSLATION = "translation";
    /** 扩展字段，此消息的翻译id */
    public static final String EXT_KEY_TRANSLATION_SESSION_ID = "translation_id";
    /** 消息翻译状态的扩展字段KEY */
    public static final String EXT_KEY_TRANSLATION_STATU = "translation_statu";
    /** 排除标签、表情的正则 */
    public static final String REG_BROW = "(\\[\\w+:\\d+\\]|[^\\u0000-\\uFFFF]){1,}";
    /** 表示成功 */
    public static final String STATU_TRANSLATE_SUCCESS = "translate_success";
    /** 表示翻译失败 */
    public static final String STATU_TRANSLATE_FAILED = "translate_failed";
    /** 表示消息正在翻译 */
    public static final String STATU_TRANSLATING = "translating";

    /** 翻译器 */
    public static ITranslator sTranslator;

    public Translation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断此条消息是否可以翻译
     *
     * @param message 聊天消息
     * @return true为可以翻译
     */
    public static boolean transaltable(ISDPMessage message) {
        MessageHeader_Blink header = message.getHeader(MessageHeader_Blink.class);
        return (message instanceof ITextMessage || message instanceof IRichMessage) && IMComConfig.isTranslationAvaiable()
                && (header == null || header.getCode() == 1000)
                && !STATU_TRANSLATING.equals(message.getExtraValue(Translation.EXT_KEY_TRANSLATION_STATU));
    }

    /**
     * 判断此条消息是否已经翻译
     *
     * @param message 聊天消息
     * @return true为已经翻译
     */
    public static boolean translated(ISDPMessage message) {
        return !StringUtils.isEmpty(message.getExtraValue(Translation.EXT_KEY_TRANSLATION));
    }

    /**
     * 切分纯文本消息与表情等
     * @param text 不带Html标签的文本
     * @return 切分后的文本
     */
    private static List<String> split(String text) {
        return Arrays.asList(text.split(REG_BROW));
    }

    /**
     * 让split后的内容和表情等内容按顺序拼到一起
     * @param content 文本
     * @param keyValue 切分时去掉的表情等内容
     * @return 拼接后的文本
     */
    private static String concat(List<String> content, List<String> keyValue) {
        StringBuilder builder = new StringBuilder();
        if (content.size() == 0) {
            builder.append(keyValue.get(0));
        } else if (content.size() == keyValue.size()) {
            for (int i = 0; i < content.size(); ++i) {
                builder.append(content.get(i));
                builder.append(keyValue.get(i));
            }
        } else {
            for (int i = 0; i < content.size() - 1; ++i) {
                builder.append(content.get(i));
                builder.append(keyValue.get(i));
            }
            if (content.size() >= 1) {
                builder.append(content.get(content.size() - 1));
            }
        }
        return builder.toString();
    }

    /**
     * 翻译一条消息，并在完成之后将翻译结果存入消息的扩展字段
     *
     * @param message 聊天消息
     * @param callback 回调
     * @return 翻译的任务ID
     */
    public static long translate(ISDPMessage message, final ITranslationCallback callback) {
        if (message instanceof ITextMessage) {
            return translateNormal(message, callback);
        } else if (message instanceof IRichMessage) {
            return translateRich(message, callback);
        }
        return 0;
    }

    /**
     * 翻译富文本消息
     * @param message 消息
     * @param callback 回调
     * @return 翻译任务ID
     */
    private static long translateRich(final ISDPMessage message, final ITranslationCallback callback) {
        message.addExtValue(EXT_KEY_TRANSLATION_STATU, STATU_TRANSLATING, false);
        String richText = message.getRawMessage();
        final List<String> texts = new ArrayList<>();

        final String replaced = StringUtils.replace(richText, "<span>.*?</span>", new StringUtils.StrReplacement() {
            int index = 0;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String replace(String str) {
                texts.add(Html.fromHtml(str).toString());
                return String.format("<%d>", index++);
            }
        });

        long ret = translate(texts, new IMulTranslationCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onComplete(long id, final List<String> targetText, int code, String errorMessage) {
                if (code != 0) {
                    Log.w("translate", errorMessage);
                    message.removeExtraValue(EXT_KEY_TRANSLATION_SESSION_ID, false);
                    callback.onTranslateFailed(id, code, errorMessage);
                    message.removeExtraValue(EXT_KEY_TRANSLATION_STATU, false);
                    return;
                }

                String result = StringUtils.replace(replaced, "<\\d+>",
                        new StringUtils.StrReplacement() {
                    int index = 0;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String replace(String str) {
                        return String.format("<span>%s</span>", targetText.get(index++));
                    }
                });

                message.addExtValue(EXT_KEY_TRANSLATION, result, true);
                callback.onTranslateSuccess(id, result);
                message.removeExtraValue(EXT_KEY_TRANSLATION_STATU, false);
                message.addExtValue(EXT_KEY_TRANSLATION_SESSION_ID, String.valueOf(id), true);
            }
        });
        message.addExtValue(EXT_KEY_TRANSLATION_SESSION_ID, String.valueOf(ret), false);
        return ret;
    }

    /**
     * 翻译文本消息
     * @param message 聊天消息
     * @param callback 回调
     * @return 翻译任务ID
     */
    private static long translateNormal(final ISDPMessage message, final ITranslationCallback callback) {

        message.addExtValue(EXT_KEY_TRANSLATION_STATU, STATU_TRANSLATING, false);
        long ret = translate(message.getRawMessage(), new ITranslationCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTranslateSuccess(long id, String text) {
                message.addExtValue(EXT_KEY_TRANSLATION, text, true);
                callback.onTranslateSuccess(id, text);
                message.removeExtraValue(EXT_KEY_TRANSLATION_STATU, false);
                message.addExtValue(EXT_KEY_TRANSLATION_SESSION_ID, String.valueOf(id), true);
            }

            @Override
            public void onTranslateFailed(long id, int code, String errorMessage) {
                Log.w("translate", errorMessage);
                message.removeExtraValue(EXT_KEY_TRANSLATION_SESSION_ID, false);
                callback.onTranslateFailed(id, code, errorMessage);
                message.removeExtraValue(EXT_KEY_TRANSLATION_STATU, false);
            }
        });
        message.addExtValue(EXT_KEY_TRANSLATION_SESSION_ID, String.valueOf(ret), false);
        return ret;
    }

    /**
     * 翻译一段文本
     *
     * @param str 文本
     * @param callback 回调
     * @return 任务id
     */
    public static long translate(String str, final ITranslationCallback callback) {
        if (sTranslator == null) {
            sTranslator = TranslationFactory.create();
        }
        final List<String> content = split(str);

        final List<String> keyValue = new ArrayList<>();
        StringUtils.replace(str, REG_BROW, new StringUtils.StrReplacement() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String replace(String str) {
                keyValue.add(str);
                return "";
            }
        });

        return sTranslator.translate(content, new IMulTranslationCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onComplete(long id, List<String> translation, int code, String errorMessage) {
                if (code == 0) {
                    callback.onTranslateSuccess(id, concat(translation, keyValue));
                } else {
                    callback.onTranslateFailed(id, code, errorMessage);
                }
            }
        });
    }

    /**
     * 批量翻译多条文本
     *
     * @param str 文本
     * @param callback 回调
     * @return 任务id
     */
    public static long translate(List<String> str, final IMulTranslationCallback callback) {
        if (sTranslator == null) {
            sTranslator = TranslationFactory.create();
        }
        final List<Integer> length = new ArrayList<>();

        final List<List<String>> list = new ArrayList<>();
        final List<String> content = new ArrayList<>();

        for (String text : str) {
            final List<String> keyValue = new ArrayList<>();
            List<String> con = split(text);
            list.add(keyValue);
            StringUtils.replace(text, REG_BROW, new StringUtils.StrReplacement() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String replace(String str) {
                    keyValue.add(str);
                    return "";
                }
            });
            content.addAll(con);
            length.add(con.size());
        }

        return sTranslator.translate(content, new IMulTranslationCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onComplete(long id, List<String> translation, int code, String errorMessage) {
                if (code == 0) {
                    List<String> realTranslation = new ArrayList<>();

                    int index = 0;
                    for (int i = 0, size = length.size(); i < size; ++i) {
                        realTranslation.add(concat(translation.subList(index, index + length.get(i)), list.get(i)));
                        index += length.get(i);
                    }

                    callback.onComplete(id, realTranslation, code, errorMessage);
                } else {
                    callback.onComplete(id, null, code, errorMessage);
                }
            }
        });
    }

    /**
     * 取消翻译任务
     *
     * @param id 任务id
     */
    public static void cancel(long id) {
        if (id != 0) {
            sTranslator.cancel(id);
        }
    }

    /**
     * 删除一条消息的翻译
     *
     * @param message 聊天消息
     * @param notifier 通知变更
     */
    public static void origin(ISDPMessage message, ITranslationNotifier notifier) {
        message.removeExtraValue(EXT_KEY_TRANSLATION_STATU, false);
        message.removeExtraValue(EXT_KEY_TRANSLATION, true);
        notifier.onItemUpdate(Long.valueOf(message.getExtraValue(EXT_KEY_TRANSLATION_SESSION_ID)));
        message.removeExtraValue(EXT_KEY_TRANSLATION_SESSION_ID, true);
    }

}
