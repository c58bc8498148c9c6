/*
 * Queues outgoing conversation messages and runs their network sends one at a time. Each public
 * send method wraps the message in a Runnable task and submits it to a single-thread executor. The
 * task starts an asynchronous ConversationApi call, then blocks in awaitNotify on the message
 * object until a callback or upload listener calls notifyWaiters on that same message; only then
 * can the executor take the next task. File messages first get an upload state in uploadTasks,
 * keyed by message id, which the upload listeners update as progress arrives.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConversationMessageSender {

    private static ConversationMessageSender instance = null;
    /**
     * Created together with the instance. Because each task blocks until its callback answers, at
     * most one executor send is in flight at a time.
     */
    private static ExecutorService executor = null;
    /**
     * Guards progressListener, so a listener set from one thread is seen by the listeners running
     * on the executor thread.
     */
    private Object lock = new Object();
    /**
     * Maps a message id to the upload state of its file.
     */
    HashMap<Integer, FileUploadState> uploadTasks = new HashMap<>();
    private FileProgressListener progressListener;
    ConversationApi service = null;

    /**
     * Starts a new-conversation send with the interlocutor ids and a DraftCallback. It does not go
     * through the executor; the callback wakes whatever is waiting on the message.
     */
    final void sendDraftMessage(Context context, Conversation conversation, ConversationMessage message,
             SendResultListener listener) {
        service.sendMessage(false, message, conversation.getInterlocutor_user_ids(), new DraftCallback(this, context, message, listener, conversation));
    }

    /**
     * Blocks the calling task until notifyWaiters is called on the same object; an interrupt is
     * only logged and ends the wait.
     */
    final void awaitNotify(Object sync) {
        synchronized (sync) {
            try {
                sync.wait();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wakes every thread waiting on this object. The callbacks pass the message, which is the
     * object the tasks wait on.
     */
    final void notifyWaiters(Object sync) {
        synchronized (sync) {
            sync.notifyAll();
        }
    }

    /**
     * Creates the sender and its executor together on the first call; later calls return the same
     * instance.
     */
    public static ConversationMessageSender getInstance() {
        Object temp = new Object();
        synchronized (temp) {
            if (instance == null) {
                instance = new ConversationMessageSender();
                executor = Executors.newSingleThreadExecutor();
            }
        }
        return instance;
    }

    private ConversationMessageSender() {
        service = new ConversationApi();
    }

    /**
     * 根据消息本身的uploadFiles来构建上传任务列表
     * 只取第一个文件作为上传任务
     */
    private List<FileUploadState> buildUploadTasks(ConversationMessage message) {
        List<UploadFile> uploadFiles = message.getUploadFiles();
        List<FileUploadState> fileUploadStates = new ArrayList<>();
        if (uploadFiles != null && !uploadFiles.isEmpty()) {
            // The emptiness check above keeps get(0) from failing on an empty list.
            for (int i = 0; i < 1; i++) {
                UploadFile uf = uploadFiles.get(i);
                FileUploadState fus = new FileUploadState(uf);
                // The upload starts from the message's stored start index rather than from zero.
                fus.setOffset(message.getFile_upload_start_index());
                //使用会话id作为固定的seed
                fus.setSeed(message.getConversation_id() + "");
                fileUploadStates.add(fus);
            }
        }
        return fileUploadStates;
    }

    /*
     * 将消息message转换为上传任务加入上传队列
     */
    public void sendMessage(Context context, Conversation conversation, ConversationMessage message) {
        List<FileUploadState> fileUploadStates = buildUploadTasks(message);
        for (FileUploadState fus : fileUploadStates) {
            // Keyed by message id, so sending the same message again replaces its earlier state.
            uploadTasks.put(message.getMessage_id(), fus);
        }
        // SendTask uploads through uploadFileMessage with a SendListener, which then sends the
        // message and reports through the progress listener.
        executor.submit(new SendTask(this, context, message, conversation));
    }

    public void sendFileMessage(Context context, Conversation conversation, ConversationMessage message, FileProgressListener listener) {
        List<FileUploadState> fileUploadStates = buildUploadTasks(message);
        for (FileUploadState fus : fileUploadStates) {
            uploadTasks.put(message.getMessage_id(), fus);
        }
        // UploadTask uploads through uploadVoiceMessage with an UploadTaskListener.
        executor.submit(new UploadTask(this, context, message, conversation));
    }

    public void sendReplyMessage(Context context, Conversation conversation, ConversationMessage message, SendResultListener listener) {
        // NewConversationTask sends with the API flag true. It creates the conversation when it is
        // a draft and replies otherwise.
        executor.submit(new NewConversationTask(this, conversation, message, context, listener));
    }

    public void sendDirectMessage(Context context, ConversationMessage message, SendResultListener listener) {
        // Runs on the caller's thread. DirectReplyCallback notifies waiters on the message when
        // the reply answers.
        service.replyMessage(false, message, new DirectReplyCallback(this, context, message, listener));
    }

    /**
     * Must be set before sendMessage or sendFileMessage, since their upload listeners call methods
     * on it directly.
     */
    public void setProgressListener(FileProgressListener listener) {

        synchronized (lock) {
            this.progressListener = listener;
        }
    }

    public void sendConversationMessage(Context context, Conversation conversation, ConversationMessage message, SendResultListener listener) {
        // ConversationSendTask makes the same draft-or-reply choice as NewConversationTask, but
        // with the API flag false.
        executor.submit(new ConversationSendTask(this, conversation, message, context, listener));
    }

    public void dispatchMessage(Context context, Conversation conversation, ConversationMessage message, SendResultListener listener) {

        // DispatchTask routes through sendDraftMessage or sendDirectMessage, then waits on the
        // message like the other tasks.
        executor.submit(new DispatchTask(this, conversation, context, message, listener));
    }

    /**
     * Returns the live map, so callers see updates made by the upload listeners.
     */
    public HashMap<Integer, FileUploadState> getUploadTasks() {
        return this.uploadTasks;
    }

    public FileProgressListener getProgressListener() {

        synchronized (lock) {
            return this.progressListener;
        }
    }

    public void removeMessage(ConversationMessage message) {
        service.syncUploadState(message);
    }

    /**
     * Outcomes reported by the send callbacks. onMessageSendFail may receive a null error when the
     * API call succeeded with no result.
     */
    public interface SendResultListener {

        public void onNewConversationSuccess(Conversation conversation);

        public void onMessageReplySuccess();

        public void onMessageSendFail(MXError error);
    }

    /**
     * Passed as the result listener to the draft and direct sends after an upload completes, so it
     * also receives their final outcome.
     */
    public interface FileProgressListener extends SendResultListener {

        public void onFileProgressUpdate(ConversationMessage conversationMessage, FileUploadState fus);
    }
}
