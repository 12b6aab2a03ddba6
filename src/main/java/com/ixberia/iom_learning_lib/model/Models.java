/*
 * Builds the requery entity model named "default" once, when the class loads, from the $TYPE of
 * each of the fifteen entity classes. RestService.createGson walks the same model and maps each
 * type's abstract base class to its entity class, which lets Gson read abstract models such as
 * DuelChallenge.
 */
package com.ixberia.iom_learning_lib.model;

import com.ixberia.iom_learning_lib.model.duel.DuelChallengeEntity;
import com.ixberia.iom_learning_lib.model.duel.DuelRoundEntity;
import com.ixberia.iom_learning_lib.model.resource.URLResourceEntity;
import com.ixberia.iom_learning_lib.model.system.ClientInfoEntity;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEventEntity;
import com.ixberia.iom_learning_lib.model.training.AnswerOptionEntity;
import com.ixberia.iom_learning_lib.model.training.ContactInfoEntity;
import com.ixberia.iom_learning_lib.model.training.FinalExamResultEntity;
import com.ixberia.iom_learning_lib.model.training.LearningCardEntity;
import com.ixberia.iom_learning_lib.model.training.ProgressGroupEntity;
import com.ixberia.iom_learning_lib.model.training.TrainingEntity;
import com.ixberia.iom_learning_lib.model.training.TrainingInfoEntity;
import com.ixberia.iom_learning_lib.model.user.CompanyEntity;
import com.ixberia.iom_learning_lib.model.user.UserEntity;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * The entity model of the local database: every entity type.
 */
public final class Models {

    /**
     * A new entity class has to be added here; otherwise it is absent from this model, and Gson
     * finds no mapping for its abstract base and cannot create it.
     */
    public static final EntityModel DEFAULT = new EntityModelBuilder("default")
            .addType(PropertyEntity.$TYPE)
            .addType(ClientInfoEntity.$TYPE)
            .addType(URLResourceEntity.$TYPE)
            .addType(UserEntity.$TYPE)
            .addType(CompanyEntity.$TYPE)
            .addType(ContactInfoEntity.$TYPE)
            .addType(TrainingInfoEntity.$TYPE)
            .addType(TrainingEntity.$TYPE)
            .addType(ProgressGroupEntity.$TYPE)
            .addType(LearningCardEntity.$TYPE)
            .addType(AnswerOptionEntity.$TYPE)
            .addType(FinalExamResultEntity.$TYPE)
            .addType(LearningCardEventEntity.$TYPE)
            .addType(DuelChallengeEntity.$TYPE)
            .addType(DuelRoundEntity.$TYPE)
            .build();

    /**
     * It is private, so the class serves only as the holder of DEFAULT.
     */
    private Models() {
    }
}
