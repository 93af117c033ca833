/*
 * Stores download records for APK entities in one SQLite table and reads them back, mapping each
 * entity field to one column. A lazily created singleton keeps a context, and every operation gets
 * the database from DBHelper, runs one insert, update, delete or query, and closes it in a finally
 * block so the close also runs after an exception. Write methods log the outcome and report it as
 * a boolean. Read methods build entities from cursor columns in one fixed order. Deleting a record
 * also removes an .apk file named after its title from the download folder.
 */
package com.cyrorel.jzsyhz.dbmanage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 数据库管理
 */
public class APKDBManage {
    /**
     * Table name used by the create statement and every query below; SQL_CREATE concatenates its
     * value when the class loads, so a later reassignment would not change that statement.
     */
    public static String DB_NAME = "download_tb";
    /**
     * Static, so one context is shared by the class; every DBHelper and AppGlobal lookup below
     * depends on it being set through the constructor first.
     */
    private static Context context;

    // 创建表语句
    public static final String SQL_CREATE = "create table " + DB_NAME
            + "(id text primary key,"
            + "cat_id text,"
            + "cat_name text,"
            + "title text,"
            + "ver text,"
            + "score text,"
            + "image text,"
            + "update_time text,"
            + "size text,"
            + "down_click text,"
            + "packageName text,"
            + "url text,"
            + "down_url text,"
            + "app_description text,"
            + "filepath text,"
            + "totallength long,"
            + "currentlength long,"
            + "downspeed long,"
            + "loadstate int,"
            + "operationstate int,"
            + "createtime long,"
            + "msg String)";

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private volatile static APKDBManage instance = null;

    /**
     * 单例
     *
     * @return APKDBManage
     */
    public static APKDBManage getIstance(Context context) {
        // The unlocked check skips synchronization once the instance exists; after that the
        // context argument of later calls is ignored.
        if (instance == null) {
            synchronized (APKDBManage.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (instance == null) {
                    instance = new APKDBManage(context);
                }
            }
        }
        return instance;
    }

    /**
     * 利用单利构建对象的时候 调用
     *
     * @param context
     */
    APKDBManage(Context context) {
        // Writes the static field, so the context given on the first getIstance call is the one
        // all operations keep using.
        this.context = context;
    }

    /**
     * 插入一条数据
     *
     * @param apkFileEntity
     * @return
     */
    public boolean insertItem(APKFileEntity apkFileEntity) {
        // Starts true and is flipped to false only when insert reports -1 or an exception is
        // caught.
        boolean isInsert = true;
        try {
            // Each key must match a column name in SQL_CREATE; a key the table does not have makes
            // the insert fail.
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", apkFileEntity.getId());
            contentValues.put("cat_id", apkFileEntity.getCat_id());
            contentValues.put("cat_name", apkFileEntity.getCat_name());
            contentValues.put("title", apkFileEntity.getTitle());
            contentValues.put("ver", apkFileEntity.getVer());
            contentValues.put("score", apkFileEntity.getScore());
            contentValues.put("image", apkFileEntity.getImage());
            contentValues.put("update_time", apkFileEntity.getUpdate_time());
            contentValues.put("size", apkFileEntity.getSize());
            contentValues.put("down_click", apkFileEntity.getDown_click());
            contentValues.put("packageName", apkFileEntity.getPackageName());
            contentValues.put("url", apkFileEntity.getUrl());
            contentValues.put("down_url", apkFileEntity.getDown_url());
            contentValues.put("app_description", apkFileEntity.getApp_description());
            contentValues.put("filepath", apkFileEntity.getFilePath());
            contentValues.put("totallength", apkFileEntity.getTotalLength());
            contentValues.put("currentlength", apkFileEntity.getCurrentLength());
            contentValues.put("downspeed", apkFileEntity.getDownSpeed());
            contentValues.put("loadstate", apkFileEntity.getLoadState());
            contentValues.put("operationstate", apkFileEntity.getOperationState());
            contentValues.put("createtime", apkFileEntity.getCreateTime());
            contentValues.put("msg", apkFileEntity.getMsg());
            // Every method opens through DBHelper and calls closeDatabase in its finally block, so
            // the two calls stay paired on each path.
            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be added,
            // for example when the id primary key already exists, so a repeated insert of the same
            // entity returns false.
            long insertId = db.insert(DB_NAME, null, contentValues);
            if (insertId == -1) {
                isInsert = false;
                AppUtils.logger("数据库 插入失败");
            } else {
                AppUtils.logger("数据库 插入成功");
            }
        } catch (Exception e) {
            AppUtils.logger("数据库 插入失败" + e.getMessage());
            isInsert = false;
        } finally {
            // Runs after both the success and the exception path, before isInsert is returned.
            DBHelper.getIstance(context).closeDatabase();
        }
        return isInsert;
    }

    /**
     * 更新一条数据
     *
     * @param apkFileEntity
     * @return
     */
    public boolean updateItem(APKFileEntity apkFileEntity) {
        // Starts true and becomes false when no row was changed or an exception occurs.
        boolean isupdate = true;
        try {
            ContentValues contentValues = new ContentValues();
            // The id is written back with the same value used in the where clause below, so the
            // key of the matched row stays the same.
            contentValues.put("id", apkFileEntity.getId());
            contentValues.put("cat_id", apkFileEntity.getCat_id());
            contentValues.put("cat_name", apkFileEntity.getCat_name());
            contentValues.put("title", apkFileEntity.getTitle());
            contentValues.put("ver", apkFileEntity.getVer());
            contentValues.put("score", apkFileEntity.getScore());
            contentValues.put("image", apkFileEntity.getImage());
            contentValues.put("update_time", apkFileEntity.getUpdate_time());
            contentValues.put("size", apkFileEntity.getSize());
            contentValues.put("down_click", apkFileEntity.getDown_click());
            contentValues.put("packageName", apkFileEntity.getPackageName());
            contentValues.put("url", apkFileEntity.getUrl());
            contentValues.put("down_url", apkFileEntity.getDown_url());
            contentValues.put("app_description", apkFileEntity.getApp_description());
            contentValues.put("filepath", apkFileEntity.getFilePath());
            contentValues.put("totallength", apkFileEntity.getTotalLength());
            contentValues.put("currentlength", apkFileEntity.getCurrentLength());
            contentValues.put("downspeed", apkFileEntity.getDownSpeed());
            contentValues.put("loadstate", apkFileEntity.getLoadState());
            contentValues.put("operationstate", apkFileEntity.getOperationState());
            contentValues.put("createtime", apkFileEntity.getCreateTime());
            contentValues.put("msg", apkFileEntity.getMsg());
            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // Rows are matched by id. A result of 0, when no row has this id, is a failure.
            int upresul = db.update(DB_NAME, contentValues, "id=?", new String[]{String.valueOf(apkFileEntity.getId())});
            if (upresul < 1) {
                isupdate = false;
                AppUtils.logger("数据库 更新失败");
            } else {
                AppUtils.logger("数据库 更新成功");
            }
        } catch (Exception e) {
            AppUtils.logger("数据库 更新失败" + e.getMessage());
            isupdate = false;
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }

        return isupdate;
    }


    /**
     * 删除一条数据
     *
     * @param apkFileEntity
     * @return
     */
    // 删除一条数据
    public boolean deleteItem(APKFileEntity apkFileEntity) {
        // Starts true and becomes false only when the delete result is -1 or an exception is
        // caught.
        boolean isdelete = true;
        try {
            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // delete returns how many rows it removed; with no matching id it returns 0, which
            // takes the success branch, so the file removal below still runs.
            int upresul = db.delete(DB_NAME, "id=?", new String[]{String.valueOf(apkFileEntity.getId())});
            if (upresul == -1) {
                isdelete = false;
                AppUtils.logger("数据库 删除失败");
            } else {
                AppUtils.logger("数据库 删除成功");
                //删除本地文件
                String fileName = apkFileEntity.getTitle() + ".apk";
                //文件夹不存在则创建 存在则直接使用
                File downPath = new File(AppGlobal.getIstance(context).getApkDownFilePath());
                if (!downPath.exists()) {
                    downPath.mkdir();
                }
                File f = new File(downPath, fileName);
                // The result of delete is not checked, so a file that cannot be removed leaves
                // isdelete true.
                if (f.exists())
                    f.delete();
            }
        } catch (Exception e) {
            AppUtils.logger("数据库 删除失败" + e.getMessage());
            isdelete = false;
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }

        return isdelete;
    }

    /**
     * //暂停所有任务
     *
     * @return
     */
    public boolean stopAll() {
        // Marks every task as stopped in one statement; the result is false only on -1 or an
        // exception.
        boolean isupdate = true;
        try {
            ContentValues contentValues = new ContentValues();
            // Only loadstate is in the values, so all other columns of each row keep their stored
            // values.
            contentValues.put("loadstate", APKFileEntity.STOP);
            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // A null where clause with null arguments matches every row of the table, and the
            // returned count is 0 when the table is empty.
            int upresul = db.update(DB_NAME, contentValues, null, null);
            if (upresul == -1) {
                isupdate = false;
                AppUtils.logger("数据库 暂停所有 失败");
            } else {
                AppUtils.logger("数据库 暂停所有 成功");
            }
        } catch (Exception e) {
            AppUtils.logger("数据库 暂停所有 失败" + e.getMessage());
            isupdate = false;
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }

        return isupdate;
    }


    /**
     * 查找所有数据
     *
     * @return
     */
    public List<APKFileEntity> selectAll() {
        // Created before the try, so callers get an empty list rather than null when the table has
        // no rows or the query fails.
        List<APKFileEntity> apkFileEntityList = new ArrayList<>();

        try {
            // The order of these names fixes the cursor indexes 0 to 21 read below; adding or
            // moving a column means changing this array and every index together.
            String[] columns = {
                    "id",
                    "cat_id",
                    "cat_name",
                    "title",
                    "ver",
                    "score",
                    "image",
                    "update_time",
                    "size",
                    "down_click",
                    "packageName",
                    "url",
                    "down_url",
                    "app_description",
                    "filepath",
                    "totallength",
                    "currentlength",
                    "downspeed",
                    "loadstate",
                    "operationstate",
                    "createtime",
                    "msg"};
            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // No selection, so all rows come back, sorted by createtime from the largest value to
            // the smallest.
            Cursor cusr = db.query(DB_NAME, columns, null, null, null, null, "createtime desc");
            // A new cursor sits before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last row.
            while (cusr.moveToNext()) {
                APKFileEntity apkFileEntity = new APKFileEntity();
                apkFileEntity.setId(cusr.getString(0));
                apkFileEntity.setCat_id(cusr.getString(1));
                apkFileEntity.setCat_name(cusr.getString(2));
                apkFileEntity.setTitle(cusr.getString(3));
                apkFileEntity.setVer(cusr.getString(4));
                apkFileEntity.setScore(cusr.getString(5));
                apkFileEntity.setImage(cusr.getString(6));
                apkFileEntity.setUpdate_time(cusr.getString(7));
                apkFileEntity.setSize(cusr.getString(8));
                apkFileEntity.setDown_click(cusr.getString(9));
                apkFileEntity.setPackageName(cusr.getString(10));
                apkFileEntity.setUrl(cusr.getString(11));
                apkFileEntity.setDown_url(cusr.getString(12));
                apkFileEntity.setApp_description(cusr.getString(13));

                apkFileEntity.setFilePath(cusr.getString(14));
                // The length, speed and time columns are read as long and the two state columns as
                // int, matching the types in SQL_CREATE.
                apkFileEntity.setTotalLength(cusr.getLong(15));
                apkFileEntity.setCurrentLength(cusr.getLong(16));
                apkFileEntity.setDownSpeed(cusr.getLong(17));
                apkFileEntity.setLoadState(cusr.getInt(18));
                apkFileEntity.setOperationState(cusr.getInt(19));
                apkFileEntity.setCreateTime(cusr.getLong(20));
                apkFileEntity.setMsg(cusr.getString(21));

                apkFileEntityList.add(apkFileEntity);
            }
            cusr.close();
            AppUtils.logger("数据库 查找全部 成功");
        } catch (Exception e) {
            AppUtils.logger("数据库 查找全部 失败" + e.getMessage());
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }

        // If an exception is thrown partway through the loop, the rows already added are still
        // returned.
        return apkFileEntityList;
    }


    /**
     * 查找单个
     *
     * @return
     */
    public APKFileEntity selectItem(String id) {
        // Stays null when no row has the given id, so callers must check for null.
        APKFileEntity apkFileEntity = null;
        try {
            String[] columns = {
                    "id",
                    "cat_id",
                    "cat_name",
                    "title",
                    "ver",
                    "score",
                    "image",
                    "update_time",
                    "size",
                    "down_click",
                    "packageName",
                    "url",
                    "down_url",
                    "app_description",
                    "filepath",
                    "totallength",
                    "currentlength",
                    "downspeed",
                    "loadstate",
                    "operationstate",
                    "createtime",
                    "msg"};

            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // Since id is the primary key, this query matches at most one row.
            Cursor cusr = db.query(DB_NAME, columns, "id = ?", new String[]{id}, null, null, null);
            // A single moveToNext reads only the first row; with no match it returns false and the
            // entity stays null.
            if (cusr.moveToNext()) {
                apkFileEntity = new APKFileEntity();
                apkFileEntity.setId(cusr.getString(0));
                apkFileEntity.setCat_id(cusr.getString(1));
                apkFileEntity.setCat_name(cusr.getString(2));
                apkFileEntity.setTitle(cusr.getString(3));
                apkFileEntity.setVer(cusr.getString(4));
                apkFileEntity.setScore(cusr.getString(5));
                apkFileEntity.setImage(cusr.getString(6));
                apkFileEntity.setUpdate_time(cusr.getString(7));
                apkFileEntity.setSize(cusr.getString(8));
                apkFileEntity.setDown_click(cusr.getString(9));
                apkFileEntity.setPackageName(cusr.getString(10));
                apkFileEntity.setUrl(cusr.getString(11));
                apkFileEntity.setDown_url(cusr.getString(12));
                apkFileEntity.setApp_description(cusr.getString(13));

                apkFileEntity.setFilePath(cusr.getString(14));
                apkFileEntity.setTotalLength(cusr.getLong(15));
                apkFileEntity.setCurrentLength(cusr.getLong(16));
                apkFileEntity.setDownSpeed(cusr.getLong(17));
                apkFileEntity.setLoadState(cusr.getInt(18));
                apkFileEntity.setOperationState(cusr.getInt(19));
                apkFileEntity.setCreateTime(cusr.getLong(20));
                apkFileEntity.setMsg(cusr.getString(21));
            }
            cusr.close();
            AppUtils.logger("数据库 查找单个 成功");
        } catch (Exception e) {
            AppUtils.logger("数据库 查找单个 失败" + e.getMessage());
            // Returns null on failure; the finally block still closes the database before the
            // value reaches the caller.
            return null;
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }
        return apkFileEntity;
    }

    /**
     * 查找单个
     *
     * @return
     */
    public APKFileEntity selectPackageNameItem(String packageName) {
        // Like selectItem, but matched on packageName, which the table does not declare unique.
        APKFileEntity apkFileEntity = null;
        try {
            String[] columns = {
                    "id",
                    "cat_id",
                    "cat_name",
                    "title",
                    "ver",
                    "score",
                    "image",
                    "update_time",
                    "size",
                    "down_click",
                    "packageName",
                    "url",
                    "down_url",
                    "app_description",
                    "filepath",
                    "totallength",
                    "currentlength",
                    "downspeed",
                    "loadstate",
                    "operationstate",
                    "createtime",
                    "msg"};

            SQLiteDatabase db = DBHelper.getIstance(context).openDatabase();
            // No order is given, so if several rows share this package name SQLite decides which
            // one comes first.
            Cursor cusr = db.query(DB_NAME, columns, "packageName = ?", new String[]{packageName}, null, null, null);
            // Only the first matching row becomes the result; the rest are ignored.
            if (cusr.moveToNext()) {
                apkFileEntity = new APKFileEntity();
                apkFileEntity.setId(cusr.getString(0));
                apkFileEntity.setCat_id(cusr.getString(1));
                apkFileEntity.setCat_name(cusr.getString(2));
                apkFileEntity.setTitle(cusr.getString(3));
                apkFileEntity.setVer(cusr.getString(4));
                apkFileEntity.setScore(cusr.getString(5));
                apkFileEntity.setImage(cusr.getString(6));
                apkFileEntity.setUpdate_time(cusr.getString(7));
                apkFileEntity.setSize(cusr.getString(8));
                apkFileEntity.setDown_click(cusr.getString(9));
                apkFileEntity.setPackageName(cusr.getString(10));
                apkFileEntity.setUrl(cusr.getString(11));
                apkFileEntity.setDown_url(cusr.getString(12));
                apkFileEntity.setApp_description(cusr.getString(13));

                apkFileEntity.setFilePath(cusr.getString(14));
                apkFileEntity.setTotalLength(cusr.getLong(15));
                apkFileEntity.setCurrentLength(cusr.getLong(16));
                apkFileEntity.setDownSpeed(cusr.getLong(17));
                apkFileEntity.setLoadState(cusr.getInt(18));
                apkFileEntity.setOperationState(cusr.getInt(19));
                apkFileEntity.setCreateTime(cusr.getLong(20));
                apkFileEntity.setMsg(cusr.getString(21));
            }
            cusr.close();
            AppUtils.logger("数据库 查找单个 成功");
        } catch (Exception e) {
            AppUtils.logger("数据库 查找单个 失败" + e.getMessage());
            // A failure gives the same null as no match, so callers cannot tell the two apart from
            // the return value.
            return null;
        } finally {
            DBHelper.getIstance(context).closeDatabase();
        }
        return apkFileEntity;
    }
}
