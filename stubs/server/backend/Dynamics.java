/*
 * Keeps an in-memory social feed for the backend: follow sets per user, posts stored newest first
 * with their like sets and nested comments, topics with follower sets, and a per-user inbox of
 * interactions. The constructor registers each request path on the Backend with a handler, and
 * those handlers read the caller from the call and share this state. Posts and comments draw their
 * ids from one counter, so a comment id never equals a post id. Following, liking a post and
 * commenting call interact, which adds a row to the affected user's inbox unless they acted on
 * themselves. Lists are answered through page and pageResult: for example, pageNum 2 with pageSize
 * 20 returns items 20 to 39, and 45 items make 3 pages.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in: who follows whom, the feed of posts ("dynamics") with their likes and
 * comments, the topics posts are tagged with, and each user's interaction inbox (likes, comments
 * and new fans of theirs).
 */
public final class Dynamics {

    /** Interaction types of the inbox (dynamic/admin/notice/getInteractionMsg "type"). */
    public static final int FANS = 1;
    public static final int LIKE = 2;
    public static final int COMMENT = 3;

    private final Backend b;
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    private final Map<String, List<JSONObject>> interactions = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, JSONObject> topics = new ConcurrentHashMap<>();
    private final AtomicInteger nextTopicId = new AtomicInteger(1);

    Dynamics(Backend b) {
        this.b = b;
        b.on("user/follows/addFollows", c -> {
            String otherId = b.userById(c.need("userId")).getString("userId");
            follow(c.userId(), otherId);
            return relation(c.userId(), otherId);
        });
        b.on("user/follows/batch/addFollows", c -> {
            JSONArray userIds = c.params.getJSONArray("userId");
            JSONArray followed = new JSONArray();
            for (Object userId : userIds == null ? new JSONArray() : userIds) {
                String otherId = b.userById(String.valueOf(userId)).getString("userId");
                follow(c.userId(), otherId);
                followed.add(relation(c.userId(), otherId));
            }
            return followed;
        });
        b.on("user/follows/delFollows", c -> {
            followsOf(c.userId()).remove(c.need("userId"));
            return relation(c.userId(), c.need("userId"));
        });
        b.on("dynamic/dynamic/publish", this::publish);
        b.on("dynamic/dynamic/page", this::page);
        b.on("social/app/dynamic/followDynamicPage", c -> pageOf(c, followedPosts(c.userId())));
        b.on("dynamic/dynamic/details", c -> view(post(c.need("dynamicId")), c.userId()));
        b.on("dynamic/dynamic/del", this::delete);
        b.on("dynamic/dynamic/support", this::support);
        b.on("dynamic/dynamic/comment", this::comment);
        b.on("dynamic/dynamicComment/page", this::comments);
        b.on("dynamic/dynamicComment/del", this::deleteComment);
        b.on("dynamic/dynamicComment/support", this::supportComment);
        b.on("social/app/dynamic/suggested/follows", this::suggestedFollows);
        b.on("cms/app/dynamicBanner/info", c -> {
            JSONObject banners = new JSONObject(new LinkedHashMap<>());
            banners.put("list", new JSONArray());
            banners.put("bannerIndex", 0);
            return banners;
        });
        b.on("dynamic/admin/notice/getInteractionMsg", this::interactionPage);
        b.on("social/app/dynamic/topicDetails", this::topicDetails);
        b.on("social/app/dynamic/getTopicDetailsById", c -> pageOf(c, postsOfTopic(c.params.getIntValue("topicId"))));
        b.on("social/app/dynamic/attention", this::attentionTopic);
    }

    // ---- follows --------------------------------------------------------------------------

    Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>());
    }

    public boolean isFollowing(String userId, String otherId) {
        return followsOf(userId).contains(otherId);
    }

    /** userId follows otherId; otherId gets a new-fan interaction the first time. */
    public void follow(String userId, String otherId) {
        if (userId.equals(otherId)) {
            throw new Backend.Fail(1, "不能关注自己");
        }
        if (followsOf(userId).add(otherId)) {
            interact(otherId, userId, FANS, "关注了你", null, null);
        }
    }

    /** How userId stands to otherId now: followed, and mutual when otherId follows back. */
    private JSONObject relation(String userId, String otherId) {
        JSONObject relation = new JSONObject(new LinkedHashMap<>());
        relation.put("userId", otherId);
        relation.put("followed", isFollowing(userId, otherId));
        relation.put("isMutual", isFollowing(userId, otherId) && isFollowing(otherId, userId));
        return relation;
    }

    // ---- posts ----------------------------------------------------------------------------

    /**
     * A post from the caller: content, and optionally imgArr (a list or comma-separated URLs),
     * video, coverImg, proportion, homeId (a room's post) and topicIds (the topics it is tagged
     * with, a list or comma-separated ids). Type: 0 text, 1 one picture, 2
     * several pictures, 3 video.
     */
    private Object publish(Backend.Call c) {
        String content = c.str("content");
        List<String> images = urls(c.params.get("imgArr"));
        String video = c.str("video");
        boolean hasVideo = video != null && !video.isEmpty();
        if ((content == null || content.trim().isEmpty()) && images.isEmpty() && !hasVideo) {
            throw new Backend.Fail(1, "动态内容不能为空");
        }
        JSONObject post = new JSONObject(new LinkedHashMap<>());
        post.put("id", String.valueOf(nextId.getAndIncrement()));
        post.put("userId", c.userId());
        post.put("content", content == null ? "" : content);
        post.put("imgArr", new JSONArray(new ArrayList<>(images)));
        post.put("video", hasVideo ? video : "");
        post.put("coverImg", c.str("coverImg") != null ? c.str("coverImg") : images.isEmpty() ? "" : images.get(0));
        post.put("proportion", c.params.getFloatValue("proportion"));
        post.put("type", hasVideo ? 3 : images.size() > 1 ? 2 : images.size());
        post.put("dynamicHomeId", c.params.getIntValue("homeId"));
        JSONArray tags = new JSONArray();
        for (String topicId : urls(c.params.get("topicIds"))) {
            JSONObject tag = new JSONObject(new LinkedHashMap<>());
            tag.put("topicId", Integer.parseInt(topicId));
            tag.put("title", topic(Integer.parseInt(topicId)).getString("title"));
            tags.add(tag);
        }
        post.put("topics", tags);
        post.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.put("likes", new CopyOnWriteArraySet<String>());
        post.put("comments", new CopyOnWriteArrayList<JSONObject>());
        posts.add(0, post);
        return post.getString("id");
    }

    private static List<String> urls(Object value) {
        List<String> urls = new ArrayList<>();
        if (value instanceof List) {
            for (Object url : (List<?>) value) {
                urls.add(String.valueOf(url));
            }
        } else if (value != null) {
            for (String url : String.valueOf(value).split(",")) {
                if (!url.trim().isEmpty()) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }

    /** type 1: everyone's posts (recommended), 2: posts of followed users, 4: userId's posts. */
    private Object page(Backend.Call c) {
        List<JSONObject> list;
        switch (c.str("type") == null ? "1" : c.str("type")) {
            case "2":
                list = followedPosts(c.userId());
                break;
            case "4":
                list = new ArrayList<>();
                for (JSONObject post : posts) {
                    if (post.getString("userId").equals(c.need("userId"))) {
                        list.add(post);
                    }
                }
                break;
            default:
                list = new ArrayList<>(posts);
        }
        JSONObject wrapped = new JSONObject(new LinkedHashMap<>());
        wrapped.put("dynamicVOPage", pageOf(c, list));
        wrapped.put("canSend", true);
        return wrapped;
    }

    // ---- topics ---------------------------------------------------------------------------

    /** A new topic posts can be tagged with (topics are made by the operators); returns its id. */
    public int addTopic(String title, String remark) {
        JSONObject topic = new JSONObject(new LinkedHashMap<>());
        topic.put("topicId", nextTopicId.getAndIncrement());
        topic.put("title", title);
        topic.put("remark", remark);
        topic.put("imgUrl", "");
        topic.put("bigImgUrl", "");
        topic.put("followers", new CopyOnWriteArraySet<String>());
        topics.put(topic.getIntValue("topicId"), topic);
        return topic.getIntValue("topicId");
    }

    private JSONObject topic(int topicId) {
        JSONObject topic = topics.get(topicId);
        if (topic == null) {
            throw new Backend.Fail(1, "话题不存在");
        }
        return topic;
    }

    private List<JSONObject> postsOfTopic(int topicId) {
        topic(topicId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts) {
            for (Object tag : post.getJSONArray("topics")) {
                if (((JSONObject) tag).getIntValue("topicId") == topicId) {
                    list.add(post);
                }
            }
        }
        return list;
    }

    /** The topic's header: title, remark, pictures, how many posts name it, the caller's follow. */
    @SuppressWarnings("unchecked")
    private Object topicDetails(Backend.Call c) {
        int topicId = c.params.getIntValue("topicId");
        JSONObject topic = topic(topicId);
        JSONObject view = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[] {"topicId", "title", "remark", "imgUrl", "bigImgUrl"}) {
            view.put(key, topic.get(key));
        }
        view.put("dynamicNum", String.valueOf(postsOfTopic(topicId).size()));
        view.put("attention", ((Set<String>) topic.get("followers")).contains(c.userId()));
        return view;
    }

    /** Follows the topic, or unfollows it when the caller already does; answers the new state. */
    @SuppressWarnings("unchecked")
    private Object attentionTopic(Backend.Call c) {
        Set<String> followers = (Set<String>) topic(c.params.getIntValue("topicId")).get("followers");
        if (followers.remove(c.userId())) {
            return false;
        }
        followers.add(c.userId());
        return true;
    }

    private List<JSONObject> followedPosts(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts) {
            if (isFollowing(userId, post.getString("userId"))) {
                list.add(post);
            }
        }
        return list;
    }

    private JSONObject pageOf(Backend.Call c, List<JSONObject> list) {
        JSONArray records = new JSONArray();
        for (JSONObject item : page(list, c)) {
            records.add(item.containsKey("likes") ? view(item, c.userId()) : item);
        }
        return pageResult(records, list.size(), c);
    }

    /** How many users like the post (for tests). */
    @SuppressWarnings("unchecked")
    public int likesOf(String dynamicId) {
        return ((Set<String>) post(dynamicId).get("likes")).size();
    }

    /** userId's posts, newest first (for tests). */
    public List<JSONObject> postsOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts) {
            if (post.getString("userId").equals(userId)) {
                list.add(post);
            }
        }
        return list;
    }

    JSONObject post(String dynamicId) {
        for (JSONObject post : posts) {
            if (post.getString("id").equals(dynamicId)) {
                return post;
            }
        }
        throw new Backend.Fail(1, "动态不存在");
    }

    /** The post as viewerId sees it: author's profile, counts, and their own like and follow. */
    @SuppressWarnings("unchecked")
    private JSONObject view(JSONObject post, String viewerId) {
        JSONObject view = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : post.entrySet()) {
            if (!e.getKey().equals("likes") && !e.getKey().equals("comments")) {
                view.put(e.getKey(), e.getValue());
            }
        }
        String authorId = post.getString("userId");
        JSONObject author = b.user(authorId);
        view.put("nickname", author.getString("nickname"));
        view.put("avator", author.getString("avator"));
        view.put("avatar", author.getString("avator"));
        view.put("sex", author.getIntValue("sex"));
        view.put("age", author.getIntValue("age"));
        view.put("gradeId", author.getIntValue("gradeId"));
        Set<String> likes = (Set<String>) post.get("likes");
        view.put("supportCount", likes.size());
        view.put("fabulous", likes.contains(viewerId));
        view.put("commentCount", ((List<JSONObject>) post.get("comments")).size());
        view.put("own", authorId.equals(viewerId));
        view.put("follow", isFollowing(viewerId, authorId));
        return view;
    }

    private Object delete(Backend.Call c) {
        JSONObject post = post(c.need("dynamicId"));
        if (!post.getString("userId").equals(c.userId())) {
            throw new Backend.Fail(1, "只能删除自己的动态");
        }
        posts.remove(post);
        return null;
    }

    /** Likes the post, or takes the like back when the caller already likes it. */
    @SuppressWarnings("unchecked")
    private Object support(Backend.Call c) {
        JSONObject post = post(c.need("dynamicId"));
        Set<String> likes = (Set<String>) post.get("likes");
        if (!likes.remove(c.userId())) {
            likes.add(c.userId());
            interact(post.getString("userId"), c.userId(), LIKE, "赞了你的动态", post, null);
        }
        return null;
    }

    // ---- comments -------------------------------------------------------------------------

    /** A comment on the post, or with parentId a reply to one of its comments. */
    @SuppressWarnings("unchecked")
    private Object comment(Backend.Call c) {
        JSONObject post = post(c.need("dynamicId"));
        String text = c.need("comment");
        JSONObject comment = new JSONObject(new LinkedHashMap<>());
        comment.put("id", nextId.getAndIncrement());
        comment.put("dynamicId", post.getIntValue("id"));
        comment.put("userId", c.user.getIntValue("userId"));
        comment.put("comment", text);
        comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.put("supports", new CopyOnWriteArraySet<String>());
        List<JSONObject> comments = (List<JSONObject>) post.get("comments");
        String parentId = c.str("parentId");
        if (parentId != null && !parentId.isEmpty() && !parentId.equals("0")) {
            JSONObject parent = comment(post, parentId);
            comment.put("pid", parent.getIntValue("id"));
            comment.put("replyUserId", c.params.getIntValue("replyUserId"));
            ((List<JSONObject>) parent.get("child")).add(comment);
        } else {
            comment.put("child", new CopyOnWriteArrayList<JSONObject>());
            comments.add(0, comment);
        }
        interact(post.getString("userId"), c.userId(), COMMENT, "评论了你的动态", post, text);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject comment(JSONObject post, String commentId) {
        for (JSONObject comment : (List<JSONObject>) post.get("comments")) {
            if (comment.getString("id").equals(commentId)) {
                return comment;
            }
            for (JSONObject reply : (List<JSONObject>) comment.get("child")) {
                if (reply.getString("id").equals(commentId)) {
                    return reply;
                }
            }
        }
        throw new Backend.Fail(1, "评论不存在");
    }

    @SuppressWarnings("unchecked")
    private Object comments(Backend.Call c) {
        JSONObject post = post(c.need("dynamicId"));
        List<JSONObject> comments = (List<JSONObject>) post.get("comments");
        JSONArray records = new JSONArray();
        for (JSONObject comment : page(comments, c)) {
            JSONObject view = commentView(comment, c.userId());
            JSONArray child = new JSONArray();
            for (JSONObject reply : (List<JSONObject>) comment.get("child")) {
                child.add(commentView(reply, c.userId()));
            }
            view.put("child", child);
            view.put("commentCount", child.size());
            records.add(view);
        }
        return pageResult(records, comments.size(), c);
    }

    @SuppressWarnings("unchecked")
    private JSONObject commentView(JSONObject comment, String viewerId) {
        JSONObject view = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : comment.entrySet()) {
            if (!e.getKey().equals("supports") && !e.getKey().equals("child")) {
                view.put(e.getKey(), e.getValue());
            }
        }
        JSONObject author = b.user(comment.getString("userId"));
        view.put("nickname", author.getString("nickname"));
        view.put("avator", author.getString("avator"));
        view.put("sex", author.getIntValue("sex"));
        view.put("age", author.getIntValue("age"));
        Set<String> supports = (Set<String>) comment.get("supports");
        view.put("support", supports.size());
        view.put("isSupport", supports.contains(viewerId));
        return view;
    }

    /** The comment's author or the post's author may delete a comment (with its replies). */
    @SuppressWarnings("unchecked")
    private Object deleteComment(Backend.Call c) {
        JSONObject post = post(c.need("dynamicId"));
        JSONObject comment = comment(post, c.need("commentId"));
        if (!comment.getString("userId").equals(c.userId()) && !post.getString("userId").equals(c.userId())) {
            throw new Backend.Fail(1, "只能删除自己的评论");
        }
        List<JSONObject> comments = (List<JSONObject>) post.get("comments");
        if (!comments.remove(comment)) {
            for (JSONObject parent : comments) {
                ((List<JSONObject>) parent.get("child")).remove(comment);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object supportComment(Backend.Call c) {
        JSONObject comment = comment(post(c.need("dynamicId")), c.need("commentId"));
        Set<String> supports = (Set<String>) comment.get("supports");
        if (!supports.remove(c.userId())) {
            supports.add(c.userId());
        }
        return null;
    }

    // ---- people to follow -----------------------------------------------------------------

    /** Users the caller doesn't follow yet, each with their latest post and its cover (else avatar). */
    private Object suggestedFollows(Backend.Call c) {
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject user : b.users.values()) {
            String userId = user.getString("userId");
            if (userId.equals(c.userId()) || isFollowing(c.userId(), userId)) {
                continue;
            }
            JSONObject person = Backend.publicInfo(user);
            person.put("attention", false);
            String picture = user.getString("avator");
            int latest = 0;
            for (JSONObject post : posts) {
                if (post.getString("userId").equals(userId)) {
                    latest = post.getIntValue("id");
                    if (!post.getString("coverImg").isEmpty()) {
                        picture = post.getString("coverImg");
                    }
                    break;
                }
            }
            person.put("imgs", picture);
            person.put("dynamicId", latest);
            people.add(person);
        }
        return pageOf(c, people);
    }

    // ---- interaction inbox ----------------------------------------------------------------

    /** The owner's row: content is the owner's own post (liked or commented), replyContent the comment. */
    private void interact(String ownerId, String fromId, int type, String title, JSONObject post, String replyContent) {
        if (ownerId.equals(fromId)) {
            return;
        }
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("type", type);
        item.put("userInfo", Backend.publicInfo(b.userById(fromId)));
        item.put("title", title);
        item.put("content", post == null ? null : post.getString("content"));
        item.put("replyContent", replyContent);
        item.put("dynamicId", post == null ? 0 : post.getIntValue("id"));
        item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.put("unread", true);
        interactions.computeIfAbsent(ownerId, k -> new CopyOnWriteArrayList<>()).add(0, item);
    }

    /** The caller's interactions of one type (all types without one), newest first. */
    private Object interactionPage(Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        String type = c.str("type");
        for (JSONObject item : interactions.getOrDefault(c.userId(), List.of())) {
            if (type == null || type.isEmpty() || type.equals(item.getString("type"))) {
                list.add(item);
            }
        }
        return pageOf(c, list);
    }

    // ---- paging ---------------------------------------------------------------------------

    /** The items of page pageNum (from 1) of pageSize items. */
    static <T> List<T> page(List<T> list, Backend.Call c) {
        int size = c.params.containsKey("pageSize") ? c.params.getIntValue("pageSize") : 20;
        int from = (Math.max(c.params.getIntValue("pageNum"), 1) - 1) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** A page in the app's PageResult form. */
    static JSONObject pageResult(JSONArray records, int total, Backend.Call c) {
        int size = c.params.containsKey("pageSize") ? c.params.getIntValue("pageSize") : 20;
        int current = Math.max(c.params.getIntValue("pageNum"), 1);
        int pages = size <= 0 ? 0 : (total + size - 1) / size;
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", records);
        page.put("total", total);
        page.put("size", size);
        page.put("current", current);
        page.put("pages", pages);
        page.put("hasNextPage", current < pages);
        return page;
    }
}
