/*
 * Supplies built-in content from code: loadKnowledge builds eight articles and loadPlans four plan
 * templates. Each call creates new objects, so callers may change them without affecting later
 * calls, and nothing here reads or writes the database.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.entity.KnowledgeModel;
import tai.mengzhu.circle.entity.PlanModel;

/**
 * 内置内容：射箭知识文章与训练计划模板。
 */
public class ArcheryContent {

    /**
     * Articles take their category by index, 0 入门 to 4 规则, so reordering this array relabels them;
     * KnowledgeModel.category holds the string itself.
     */
    public static final String[] categories = {"入门", "技术", "器材", "体能", "规则"};

    /**
     * Articles come back in a fixed order grouped by category; readTime is a hand-set minute
     * count, not derived from the content length.
     */
    public static List<KnowledgeModel> loadKnowledge() {
        List<KnowledgeModel> list = new ArrayList<>();
        list.add(new KnowledgeModel("射箭安全守则", "上靶场前必须牢记的几条规矩",
                "只在指定的射击线上搭箭，箭头始终指向靶的方向。听到停止口令立即停止射击。"
                        + "所有人射完并得到指示后才能一起上前拔箭，拔箭时人站在箭的侧面。"
                        + "不空放弓弦：不搭箭拉满弓再放会损坏弓片。", categories[0], 3));
        list.add(new KnowledgeModel("标准靶面与计分", "十个环区，从外到内 1 到 10 分",
                "室外反曲弓标准靶面直径 122 厘米，分为十个等宽环区，由外向内依次为白、黑、蓝、红、金各两环，"
                        + "分别计 1 至 10 分。10 环内还有一个内十环（X 环），用于同分时比较。"
                        + "箭杆压线时按较高的环数计分。", categories[0], 4));
        list.add(new KnowledgeModel("站姿与握弓", "稳定的站姿是一切动作的基础",
                "两脚与肩同宽，横跨射击线站立，身体重心均匀落在两脚之间。"
                        + "握弓时虎口轻推弓把，手掌放松，不要用手指紧攥弓把，否则撒放时弓会扭转。", categories[1], 5));
        list.add(new KnowledgeModel("靠位与撒放", "每一箭都靠在同一个位置",
                "拉满后，拉弦手稳定地靠在下颌或嘴角的固定位置（靠位），弓弦轻触鼻尖和下巴。"
                        + "撒放是拉弦手手指自然放松让弦滑出，而不是主动张开手指；撒放后手顺势向后移动。", categories[1], 5));
        list.add(new KnowledgeModel("反曲弓的组成", "弓把、弓片、弓弦与配件",
                "反曲弓由弓把和上下两片弓片组成，弓片末端向射手反方向弯曲。"
                        + "常见配件有箭台、响片、瞄准器和平衡杆。磅数指拉到 28 英寸时所需的拉力。", categories[2], 4));
        list.add(new KnowledgeModel("如何选择箭支", "挠度要与弓的磅数和拉距匹配",
                "箭的挠度（spine）表示箭杆的软硬，磅数越大、拉距越长，需要的箭越硬。"
                        + "箭长一般为拉距再加 1 至 2 英寸。同一组箭的重量和挠度应尽量一致。", categories[2], 4));
        list.add(new KnowledgeModel("射箭专项体能", "肩背力量与核心稳定",
                "射箭需要长时间保持拉满姿势，专项体能训练（SPT）以持弓保持、弹力带拉伸为主，"
                        + "配合平板支撑等核心练习。训练前后要充分活动肩关节，避免受伤。", categories[3], 3));
        list.add(new KnowledgeModel("比赛基本规则", "每组限时射完，按环数累计",
                "室外反曲弓排名赛通常在 70 米距离射 72 箭，每组 6 箭，限时 4 分钟。"
                        + "室内比赛在 18 米距离进行，每组 3 箭，限时 2 分钟。总环数高者名次在前。", categories[4], 4));
        return list;
    }

    /** 训练计划模板：每次调用都是新的计划，进行中、进度 0、创建时间为现在。 */
    public static List<PlanModel> loadPlans() {
        // The templates are not saved here; a caller must save them through LitePal to store them
        // and give them ids.
        List<PlanModel> list = new ArrayList<>();
        list.add(plan("周计划", "近距离动作定型", "在 5 到 10 米对草靶射箭，不看环数，"
                + "只练站姿、靠位和撒放的一致性。", 200, "支"));
        list.add(plan("周计划", "SPT 持弓保持", "拉弓到靠位保持 10 到 30 秒再放松，"
                + "每次练 10 组，逐周延长保持时间。", 4, "次"));
        list.add(plan("月计划", "18 米计分练习", "按室内比赛节奏每组 3 箭、限时 2 分钟，"
                + "每次射 10 组并记下总环数。", 12, "次"));
        // Example: target 6 with unit 次 means six full 72-arrow rounds.
        list.add(plan("长期目标", "70 米 72 箭排名赛", "每月完成一次 70 米 72 箭全程计分，"
                + "目标是把成绩稳定在 600 环以上。", 6, "次"));
        return list;
    }

    /**
     * Fills every field a template needs and forces the starting state: status 0, currentValue 0,
     * and createTime from the moment of the call, so plans loaded twice get different times.
     */
    private static PlanModel plan(String kind, String name, String content, int target, String unit) {
        PlanModel p = new PlanModel();
        p.setKind(kind);
        p.setName(name);
        p.setContent(content);
        p.setTargetValue(target);
        p.setUnit(unit);
        p.setStatus(0);
        p.setCurrentValue(0);
        p.setCreateTime(System.currentTimeMillis());
        return p;
    }
}
