package duia.com.shejijun.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the beans kept in xUtils tables: the row id, which the database assigns it when a row is first saved.
 */
public abstract class BaseEntityAuto {
    @Id(column = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
