/*
 * Stores join-group notices per user in the action_message table, each row holding the user id,
 * message id, group index, the notice as JSON, and a status. setMessageReaded moves status 0 to 1,
 * processJoinGroupMessageList moves it to 2, and updateJoinGroupMessageStatus can set any value.
 * getUnreadJoinGroupMessageList keeps one notice per _INDEX value. It deletes the user's other
 * rows from the table and their messages from the RongIM client.
 */
package com.torvefen.xiaodaow.helper.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.helper.cache.exception.MessageException;
import com.torvefen.xiaodaow.helper.dao.ActionMessageDao;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.utils.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.mode.JoinGroupNoticeEntry;

import java.util.ArrayList;
import java.util.List;

public class ActionMessage {

    private static ActionMessage mCacheInstance = null;

    private ActionMessage(){

    }

    public static ActionMessage getInstance(){
        if(mCacheInstance == null){
            synchronized (ActionMessage.class){
                if(mCacheInstance == null){
                    mCacheInstance = new ActionMessage();
                }
            }
        }
        return mCacheInstance;
    }

    public void saveActionMessage(long uid, JoinGroupNoticeEntry message)throws MessageException{
        // Rejects a null message or a non-positive uid before writing; the whole notice is
        // serialised with Gson so it can be rebuilt later.
        if(message == null){
            throw new MessageException("消息为空，保存失败!");
        }
        if(uid <= 0){
            throw new MessageException("用户id非法，保存失败!");
        }
        com.torvefen.xiaodaow.helper.dao.ActionMessage cacheMessage = new com.torvefen.xiaodaow.helper.dao.ActionMessage(uid, message.getMessageId(), message.getIndex(), new Gson().toJson(message), message.getStatus());
        // Uses insert rather than insertOrReplace, so each call adds a row instead of replacing
        // one.
        DbHelper.getDbHelper().getActionMessageDao().insert(cacheMessage);
    }

    public int getJoinGroupMessageCountByStatus(long uid, String index, int status){
        long count = DbHelper.getDbHelper().getActionMessageDao().queryBuilder()
                .where(ActionMessageDao.Properties.Uid.eq(uid), ActionMessageDao.Properties.Index.eq(index),
                        ActionMessageDao.Properties.Status.eq(status))
                .count();
        // The long count is narrowed to int.
        return (int)count;
    }

    public void updateJoinGroupMessageStatus(long uid, int status){
        SQLiteDatabase db = DbHelper.getDbHelper().getActionMessageDao().getDatabase();
        // Sets the status on every row of this user, whatever its index or current status.
        String sql = "update action_message set Status="+status+" where Uid="+uid;
        db.execSQL(sql);
    }

    public void setMessageReaded(long uid){
        SQLiteDatabase db = DbHelper.getDbHelper().getActionMessageDao().getDatabase();
        // Only rows still at status 0 move to 1.
        String sql = "update action_message set Status=1 where Uid="+uid+" and Status=0";
        db.execSQL(sql);
    }

    public void clearMessage(long uid){
        // A SQLiteException is printed and swallowed, so callers see no failure.
        try{
            SQLiteDatabase db = DbHelper.getDbHelper().getActionMessageDao().getDatabase();
            String sql = "delete from action_message where UID="+uid;
            db.execSQL(sql);
        }catch (SQLiteException e){
            e.printStackTrace();
        }

    }

    public List<JoinGroupNoticeEntry> getUnreadJoinGroupMessageList(long uid){
        List<JoinGroupNoticeEntry> list = new ArrayList<JoinGroupNoticeEntry>();
        SQLiteDatabase db = DbHelper.getDbHelper().getActionMessageDao().getDatabase();
        // Distinct rows grouped by _INDEX give one result row per group index, ordered by MID
        // descending.
        Cursor cursor = db.query(true, "action_message", null, " UID="+uid, null, "_INDEX", null, "MID desc", null);
        String messageId = "";

        try {
            if(cursor!=null && cursor.getCount()>0){
                while (cursor.moveToNext()){
                    try{
                        // Column 3 is read as the JSON content here, and column 1 as MID below,
                        // following the table's column order; rows that fail to parse are skipped
                        // by the empty catch.
                        String content = cursor.getString(3);
                        JoinGroupNoticeEntry entry = JsonUtils.getEntity(content, JoinGroupNoticeEntry.class);
                        if(entry!=null){
                            list.add(entry);

                            if(!TextUtils.isEmpty(messageId)){
                                messageId +=",";
                            }
                            // Builds a comma list of kept ids, so ids 12 and 15 give "12,15"; the
                            // next query excludes these ids.
                            messageId += String.valueOf(entry.messageId);
                        }
                    }catch (Exception e){}
                }
            }
        }catch (Exception e){
        }finally {
            if(cursor!=null){
                cursor.close();
                cursor = null;
            }
        }

        //排除掉其他群的action message，合并到当前群的相同类型的action message
        cursor = db.query(true, "action_message", null, " UID="+uid+" and MID not in("+messageId+")", null, null, null, "MID desc", null);
        // This user's rows outside the kept ids are surplus. Their MIDs are collected, removed
        // from the RongIM client, and then deleted from the table, and any exception is swallowed.
        if(cursor!=null && cursor.getCount()>0){

            try{
                int[] messageIds = new int[cursor.getCount()];
                int i=0;
                while (cursor.moveToNext()){
                    messageIds[i++] = cursor.getInt(1);
                }

                if(messageIds!=null && messageIds.length>0){
                    RongIM.getInstance().getRongIMClient().deleteMessages(messageIds);
                    db.execSQL("delete from action_message where UID=? and MID not in("+messageId+")", new Object[]{uid});
                }
            }catch (Exception e){
            }finally {
                if(cursor!=null){
                    cursor.close();
                    cursor = null;
                }
            }
        }else if(cursor!=null){
            cursor.close();
            cursor = null;
        }

        return list;
    }

    public List<com.torvefen.xiaodaow.helper.dao.ActionMessage> processJoinGroupMessageList(long uid, String index){
        // Loads this user's rows for the index with status 0 or 1 (between is inclusive). Every
        // row for that user and index is then marked 2, but the returned entities were loaded
        // before the update and keep their old status.
        List<com.torvefen.xiaodaow.helper.dao.ActionMessage> list =  DbHelper.getDbHelper().getActionMessageDao().queryBuilder()
                .where(ActionMessageDao.Properties.Uid.eq(uid), ActionMessageDao.Properties.Index.eq(index),
                        ActionMessageDao.Properties.Status.between(0, 1))
                .list();

        if(list!=null && list.size()>0){
            SQLiteDatabase db = DbHelper.getDbHelper().getActionMessageDao().getDatabase();
            // Runs only when something was loaded, so an empty result leaves the table unchanged.
            String sql = "update action_message set STATUS=2 where UID="+uid+" and _INDEX=?";
            db.execSQL(sql, new Object[]{index});
        }

        return list;
    }


}
