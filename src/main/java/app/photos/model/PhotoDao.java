package app.photos.model;

/**
 * Declares no methods; callers cast it to PhotoDaoImpl, so any other implementation fails those
 * casts.
 */
public interface PhotoDao {
    //DAO(Data Access Object) : 데이터베이스에 접근하기 위해 사용되는 객체



}
