/*
 * Builds, once and lazily, an ordered map from each bracketed emoji code to a three-digit index
 * text and hands out read-only views of it. The index is the name's position in NAMES, so
 * reordering or inserting names changes the picture every later code maps to.
 */
package emoji;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The WeChat style emoji set, in keyboard order. Each key is the text code put into messages, e.g.
 * "[微笑]"; its value n names the picture drawable "f_static_" + n ("000" for the first).
 */
public class EmojiManager {

    /**
     * Position i becomes String.format("%03d", i): the first name gives "000", the twelfth gives
     * "011".
     */
    private static final String[] NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭", "尴尬", "发怒", "调皮", "呲牙", "惊讶",
            "难过", "酷", "冷汗", "抓狂", "吐", "偷笑", "愉快", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "悠闲",
            "奋斗", "咒骂", "疑问", "嘘", "晕", "疯了", "衰", "骷髅", "敲打", "再见", "擦汗", "抠鼻", "鼓掌", "糗大了", "坏笑",
            "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈", "快哭了", "阴险", "亲亲", "吓", "可怜", "菜刀", "西瓜", "啤酒", "篮球",
            "乒乓", "咖啡", "饭", "猪头", "玫瑰", "凋谢", "嘴唇", "爱心", "心碎", "蛋糕", "闪电", "炸弹", "刀", "足球", "瓢虫",
            "便便", "月亮", "太阳", "礼物", "拥抱", "强", "弱", "握手", "胜利", "抱拳", "勾引", "拳头", "差劲", "爱你", "NO",
            "OK"
    };

    private static EmojiManager instance;

    /**
     * LinkedHashMap keeps NAMES order when iterated; it is filled only in the constructor and
     * never changed afterwards.
     */
    private final Map<String, String> emojiMap = new LinkedHashMap<>();

    private EmojiManager() {
        for (int i = 0; i < NAMES.length; i++) {
            emojiMap.put("[" + NAMES[i] + "]", String.format("%03d", i));
        }
    }

    /**
     * synchronized so two threads calling it first cannot build two instances.
     */
    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * Returns a view that rejects changes; every call wraps the same map.
     */
    public Map<String, String> getEmojiMap() {
        return Collections.unmodifiableMap(emojiMap);
    }
}
