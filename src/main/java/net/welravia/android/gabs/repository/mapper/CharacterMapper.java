package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.BeerCharacterEntity;
import net.welravia.android.gabs.repository.rest.model.BeerCharacter;

/**
 * CharacterMapper - Helper class to convert BeerCharacter data from the API
 * and persist it to the database.
 */
public class CharacterMapper {

    private static final String TAG = CharacterMapper.class.getSimpleName();

    // Define class members...
    private Context context;
    private BeerDatabase repository;

    // Define mapper class constructor object instance...
    public CharacterMapper(final Context context) {
        this.context = context;
        // The database handle is fetched once here and reused by save.
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity
    public long save(BeerCharacterEntity entity) {
        // Returns what insertBeerCharacter returns; toEntity never saves, so callers map first and
        // then save.
        return this.repository.insertBeerCharacter(entity);
    } // Bracket to end save method.

    /**
     * Mapper converts BeerCharacter to BeerCharacterEntity.
     * @param beerCharacter BeerCharacter received from the API.
     * @return BeerCharacterEntity
     */
    public BeerCharacterEntity toEntity(BeerCharacter beerCharacter) {
        final BeerCharacterEntity entity = new BeerCharacterEntity();

        // The term id is unboxed, so a null id throws NullPointerException before any field is
        // set.
        entity.setId(beerCharacter.getTermId().intValue());
        // Name and description are copied as given, nulls included.
        entity.setName(beerCharacter.getTermName());
        entity.setDescription(beerCharacter.getTermDescription());

        return entity;
    } // Bracket to end toEntity method.

} // Bracket to end of the data mapper class definition.
