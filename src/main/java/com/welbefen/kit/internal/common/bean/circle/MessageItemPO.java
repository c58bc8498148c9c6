/*
 * Holds one message as mapped from JSON, with its attachment payload split by kind into typed
 * fields. Most object-valued setters take either a fastjson JSONObject, which they turn into the
 * matching PO through mapToBean, or a ready-made PO. updateAttachments resets the file list and
 * routes each attachment object through parseAttach. For module attachments, parseAttach chooses
 * its target by app_type, so app_type has to be set before attachments are updated.
 * setReplied_to_objects also derives repliedToType and repliedToId from the first reply target.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.ArrayList;

public class MessageItemPO extends AbstractPO {

    private static final long serialVersionUID = -2221991854675714998L;
    /**
     * Selects which typed field parseAttach fills for a module attachment; its values mini_task,
     * poll and event match the constants declared in MiniApp.
     */
    private String app_type;
    // 是否为定向消息
    private boolean direct;
    private int group_id;
    // 消息ID
    private int id;
    // 发送消息的人的ID
    private int sender_id;
    // 消息所在线程的ID
    private int thread_id;
    // 消息正文内容
    private WBTextBodyPO body;
    // 网页
    private WBWebAttachmentPO webVO;
    // 对话ID
    private String conversation_id;
    // 活动
    private ActivityAttachmentPO activityVO;
    // 公告
    private AnnouceAttachmentPO annouceVO;
    // 消息附件集合
    private ArrayList<WBNormalMessageAttachmentPO> attachments;
    // 分享类型
    private String type;
    // "aaa,bbb"说明这是一个回复式的消息你可以解析字符串直接可以看到根消息的id
    private String replied_to_id;
    // eg: [{"id"=>1, "type"=>"Message", "url"=>"/messages/35"}]
    private JSONArray replied_to_objects;

    /**
     * Derived in setReplied_to_objects from the first element's type; stays null until a non-empty
     * array has been set.
     */
    private String repliedToType;

    /**
     * Derived from the first element's id; stays 0 until a non-empty array has been set, and
     * fastjson's getIntValue also gives 0 when that id is missing.
     */
    private int repliedToId;
    // 转发的消息，等于shared messages id
    private String shared_message_id;
    // 被收藏的人的id集合
    private MessageAttributePO bookmarked_by;
    // 被喜欢的人的id集合
    private MessageAttributePO liked_by;
    // 是否被删除
    private boolean deleted;
    private String created_at;
    // 是否是 是 管理员或 系统发布的
    private boolean system;

    // 来自于哪个第三方应用。 知道这个属性后 我们就需要 对消息做不同的解析处理
    private JSONObject from_app;
    // 附件不是列表时的原始值
    private Object attac;

    /**
     * Filled either by parseAttach for a module attachment when app_type is mini_task, or by
     * setTaskVO.
     */
    private WBTaskAttachmentPO taskVO;

    private WBVoteAttachmentPO voteVO;

    private WBQuestionAttachmentPO questionVO;

    /**
     * Filled either by parseAttach for a share_link attachment or by setGraphVO.
     */
    private GraphAttachmentPO graphVO;

    private String formatedUpdateTime;

    public ActivityAttachmentPO getActivityVO() {
        return activityVO;
    }

    public AnnouceAttachmentPO getAnnouceVO() {
        return annouceVO;
    }

    public String getApp_type() {
        return app_type;
    }

    public Object getAttac() {
        return attac;
    }

    public ArrayList<WBNormalMessageAttachmentPO> getAttachments() {
        return attachments;
    }

    public WBTextBodyPO getBody() {
        return body;
    }

    public MessageAttributePO getBookmarked_by() {
        return bookmarked_by;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getFormatedUpdateTime() {
        return formatedUpdateTime;
    }

    public JSONObject getFrom_app() {
        return from_app;
    }

    public GraphAttachmentPO getGraphVO() {
        return graphVO;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getId() {
        return id;
    }

    public MessageAttributePO getLiked_by() {
        return liked_by;
    }

    public WBQuestionAttachmentPO getQuestionVO() {
        return questionVO;
    }

    public int getRepliedToId() {
        return repliedToId;
    }

    public String getRepliedToType() {
        return repliedToType;
    }

    public String getReplied_to_id() {
        return replied_to_id;
    }

    public JSONArray getReplied_to_objects() {
        return replied_to_objects;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getShared_message_id() {
        return shared_message_id;
    }

    public WBTaskAttachmentPO getTaskVO() {
        return taskVO;
    }

    public int getThread_id() {
        return thread_id;
    }

    public String getType() {
        return type;
    }

    public WBVoteAttachmentPO getVoteVO() {
        return voteVO;
    }

    public WBWebAttachmentPO getWebVO() {
        return webVO;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDirect() {
        return direct;
    }

    public boolean isSystem() {
        return system;
    }

    /**
     * Dispatches one attachment object on its type value. An uploaded_file is mapped and appended
     * to attachments, an mmodule is mapped into one VO chosen by app_type, and a share_link goes
     * into graphVO; any other type, or none, is ignored. attachments must already be a list, which
     * updateAttachments sets up before calling this. Each mmodule or share_link call replaces the
     * earlier VO, so with several of them only the last is kept.
     */
    public void parseAttach(JSONObject jb) {
        if ("uploaded_file".equals(jb.get("type"))) {
            WBNormalMessageAttachmentPO att = new WBNormalMessageAttachmentPO();

            att = (WBNormalMessageAttachmentPO) att.mapToBean(jb);

            attachments.add(att);
        } else if ("mmodule".equals(jb.get("type"))) {

            // Example: app_type poll sends a module attachment to voteVO; a null or unmatched
            // app_type, such as update, falls through to webVO.
            if ("mini_task".equals(app_type)) {
                taskVO = new WBTaskAttachmentPO();
                taskVO = (WBTaskAttachmentPO) taskVO.mapToBean(jb);

            } else if ("event".equals(app_type)) {
                activityVO = new ActivityAttachmentPO();
                activityVO = (ActivityAttachmentPO) activityVO.mapToBean(jb);
            } else if ("question".equals(app_type)) {
                questionVO = new WBQuestionAttachmentPO();
                questionVO = (WBQuestionAttachmentPO) questionVO.mapToBean(jb);
            } else if ("poll".equals(app_type)) {
                voteVO = new WBVoteAttachmentPO();
                voteVO = (WBVoteAttachmentPO) voteVO.mapToBean(jb);
            } else if ("announcement".equals(app_type)) {
                annouceVO = new AnnouceAttachmentPO();
                annouceVO = (AnnouceAttachmentPO) annouceVO.mapToBean(jb);
            } else {
                webVO = new WBWebAttachmentPO();
                webVO = (WBWebAttachmentPO) webVO.mapToBean(jb);
            }

        } else if ("share_link".equals(jb.get("type"))) {

            graphVO = new GraphAttachmentPO();
            graphVO = (GraphAttachmentPO) graphVO.mapToBean(jb);
        }
    }

    /**
     * Accepts a JSONObject, which is mapped into a new ActivityAttachmentPO, or an existing
     * ActivityAttachmentPO, which is stored as is. Null or any other type leaves activityVO
     * unchanged. The other Object-typed setters below follow the same rule for their own PO types.
     */
    public void setActivityVO(Object activityJO) {

        if (activityJO != null && activityJO instanceof JSONObject) {
            activityVO = new ActivityAttachmentPO();
            activityVO = (ActivityAttachmentPO) activityVO.mapToBean(activityJO);
        } else if (activityJO != null && activityJO instanceof ActivityAttachmentPO) {
            activityVO = (ActivityAttachmentPO) activityJO;
        }
    }

    public void setAnnouceVO(Object annouceJO) {
        if (annouceJO != null && annouceJO instanceof JSONObject) {
            annouceVO = new AnnouceAttachmentPO();
            annouceVO = (AnnouceAttachmentPO) annouceVO.mapToBean(annouceJO);
        } else if (annouceJO != null && annouceJO instanceof AnnouceAttachmentPO) {
            annouceVO = (AnnouceAttachmentPO) annouceJO;
        }
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    /**
     * Only a java.util.ArrayList is taken as the attachment list, and its element types are not
     * checked. Anything else, including null and a fastjson JSONArray (a List but not an
     * ArrayList), is kept raw in attac, and attachments is left unchanged.
     */
    public void setAttachments(Object attch) {
        if (attch != null && attch instanceof ArrayList) {
            attachments = (ArrayList<WBNormalMessageAttachmentPO>) attch;
        } else {
            this.attac = attch;
        }
    }

    /**
     * Same JSONObject-or-PO rule as setActivityVO; an unmatched value such as a plain String
     * leaves body as it was.
     */
    public void setBody(Object body) {
        if (body != null && body instanceof JSONObject) {
            this.body = new WBTextBodyPO();
            this.body = (WBTextBodyPO) this.body.mapToBean(body);
        } else if (body != null && body instanceof WBTextBodyPO) {
            this.body = (WBTextBodyPO) body;
        }

    }

    public void setBookmarked_by(Object bookmarked_by) {

        if (bookmarked_by != null && bookmarked_by instanceof JSONObject) {
            this.bookmarked_by = new MessageAttributePO();
            this.bookmarked_by = (MessageAttributePO) this.bookmarked_by.mapToBean(bookmarked_by);
        } else if (bookmarked_by != null && bookmarked_by instanceof MessageAttributePO) {
            this.bookmarked_by = (MessageAttributePO) bookmarked_by;
        }
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public void setFormatedUpdateTime(String formatedUpdateTime) {
        this.formatedUpdateTime = formatedUpdateTime;
    }

    public void setFrom_app(JSONObject from_app) {
        this.from_app = from_app;
    }

    public void setGraphVO(Object jb) {
        if (jb != null && jb instanceof JSONObject) {
            graphVO = new GraphAttachmentPO();
            graphVO = (GraphAttachmentPO) graphVO.mapToBean(jb);
        } else if (jb != null && jb instanceof GraphAttachmentPO) {
            graphVO = (GraphAttachmentPO) jb;
        }
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiked_by(Object liked_by) {

        if (liked_by != null && liked_by instanceof JSONObject) {
            this.liked_by = new MessageAttributePO();
            this.liked_by = (MessageAttributePO) this.liked_by.mapToBean(liked_by);
        } else if (liked_by != null && liked_by instanceof MessageAttributePO) {
            this.liked_by = (MessageAttributePO) liked_by;
        }
    }

    public void setQuestionVO(Object questionJO) {
        if (questionJO != null && questionJO instanceof JSONObject) {

            questionVO = new WBQuestionAttachmentPO();
            questionVO = (WBQuestionAttachmentPO) questionVO.mapToBean(questionJO);

        } else if (questionJO != null && questionJO instanceof WBQuestionAttachmentPO) {
            questionVO = (WBQuestionAttachmentPO) questionJO;
        }
    }

    public void setReplied_to_id(String replied_to_id) {
        this.replied_to_id = replied_to_id;
    }

    /**
     * Stores the array and reads only its first element: for [{"id"=>1, "type"=>"Message"}],
     * repliedToType becomes Message and repliedToId becomes 1. An empty array leaves both derived
     * fields as they were. The argument must not be null, since size() is called on it.
     */
    public void setReplied_to_objects(JSONArray replied_to_object) {
        this.replied_to_objects = replied_to_object;
        if (replied_to_object.size() > 0) {
            JSONObject jb = replied_to_object.getJSONObject(0);
            repliedToType = jb.getString("type");
            this.repliedToId = jb.getIntValue("id");
        }

    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setShared_message_id(String shared_message_id) {
        this.shared_message_id = shared_message_id;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setTaskVO(Object task) {
        if (task != null && task instanceof JSONObject) {
            taskVO = new WBTaskAttachmentPO();
            taskVO = (WBTaskAttachmentPO) taskVO.mapToBean(task);
        } else if (task != null && task instanceof WBTaskAttachmentPO) {
            taskVO = (WBTaskAttachmentPO) task;
        }
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoteVO(Object voteJO) {
        if (voteJO != null && voteJO instanceof JSONObject) {

            voteVO = new WBVoteAttachmentPO();
            voteVO = (WBVoteAttachmentPO) voteVO.mapToBean(voteJO);

        } else if (voteJO != null && voteJO instanceof WBVoteAttachmentPO) {
            voteVO = (WBVoteAttachmentPO) voteJO;
        }
    }

    public void setWebVO(Object webJO) {
        if (webJO != null && webJO instanceof JSONObject) {

            webVO = new WBWebAttachmentPO();
            webVO = (WBWebAttachmentPO) webVO.mapToBean(webJO);

        } else if (webJO != null && webJO instanceof WBWebAttachmentPO) {
            webVO = (WBWebAttachmentPO) webJO;
        }
    }

    /**
     * Null does nothing and keeps the current list. Any other value first replaces attachments
     * with a new empty list, dropping earlier files. A single JSONObject is then parsed once, or
     * each element of a JSONArray is parsed in order; a value of another type leaves the list
     * empty. Array elements are cast to JSONObject, so a non-object element throws
     * ClassCastException.
     */
    public void updateAttachments(Object att) {
        if (att != null) {
            // Created before parsing because parseAttach appends uploaded files to this list.
            attachments = new ArrayList<WBNormalMessageAttachmentPO>();
            if (att instanceof JSONObject) {
                JSONObject jb = (JSONObject) att;
                this.parseAttach(jb);
            } else if (att instanceof JSONArray) {
                JSONArray jbArr = (JSONArray) att;
                for (Object item : jbArr) {
                    this.parseAttach((JSONObject) item);
                }
            }
        }

    }

}
